// Stand-in for Firebase Auth's PhoneAuthProvider: verifyPhoneNumber, getCredential and the
// callback types. No SMS goes out: a one-time code is made for the number and kept in
// codes, where a test reads it, and onCodeSent gets a fresh verification id.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    /** The code last sent to each phone number, until it is used to sign in. */
    public static final Map<String, String> codes = new HashMap<>();
    /** The phone number each verification id was made for. */
    static final Map<String, String> numbers = new HashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String verificationId = UUID.randomUUID().toString();
        codes.put(options.phone, String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000)));
        numbers.put(verificationId, options.phone);
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
