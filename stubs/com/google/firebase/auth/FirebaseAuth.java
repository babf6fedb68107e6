// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth), phone sign-in only: the
// code PhoneAuthProvider made for a number signs in that number's user, whose uid derives from
// the number. Signed out at start; a test signs out by setting currentUser
// to null.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import c.c.d.q.k0.p0;
import c.c.d.q.k0.t0;

public class FirebaseAuth {
    static final FirebaseAuth instance = new FirebaseAuth();

    /** The current user, null when signed out. */
    public FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A wrong code fails with FirebaseAuthInvalidCredentialsException. */
    public Task<FirebaseUser> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<FirebaseUser> source = new TaskCompletionSource<>();
        String phone = PhoneAuthProvider.numbers.get(credential.verificationId);
        if (phone != null && credential.smsCode != null && credential.smsCode.equals(PhoneAuthProvider.codes.get(phone))) {
            PhoneAuthProvider.codes.remove(phone);
            String uid = UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            currentUser = new t0(new p0(uid, phone));
            source.setResult(currentUser);
        } else {
            source.setException(new FirebaseAuthInvalidCredentialsException("The sms verification code used to create the phone auth credential is invalid."));
        }
        return source.getTask();
    }
}
