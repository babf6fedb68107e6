// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id with the code the user
// typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    public final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        smsCode = code;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
