// Stand-in for Firebase Auth's PhoneAuthOptions and its Builder (the phone number, the timeout in
// seconds, the activity and the callbacks).
package com.google.firebase.auth;

import android.app.Activity;

public class PhoneAuthOptions {
    public final String phone;
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    PhoneAuthOptions(String phone, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
        this.phone = phone;
        this.callbacks = callbacks;
    }

    public static class Builder {
        public String phoneNumber;
        public Long timeout;
        public Activity activity;
        public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

        public Builder(FirebaseAuth auth) {
        }

        public PhoneAuthOptions build() {
            return new PhoneAuthOptions(phoneNumber, callbacks);
        }
    }
}
