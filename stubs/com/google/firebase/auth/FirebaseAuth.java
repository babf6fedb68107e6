// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth), phone sign-in only: the
// code PhoneAuthProvider made for a number signs in that number's user, whose uid derives from
// the number. Signed out at start; a test signs out by setting f to null.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import c.c.d.q.a0;
import c.c.d.q.k;
import c.c.d.q.k0.p0;
import c.c.d.q.k0.t0;
import c.c.d.q.r;

public class FirebaseAuth {
    static final FirebaseAuth instance = new FirebaseAuth();

    /** The current user, null when signed out. */
    public r f;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** signInWithCredential(credential): a wrong code fails with k. */
    public Task<r> a(a0 credential) {
        TaskCompletionSource<r> source = new TaskCompletionSource<>();
        String phone = PhoneAuthProvider.numbers.get(credential.verificationId);
        if (phone != null && credential.n != null && credential.n.equals(PhoneAuthProvider.codes.get(phone))) {
            PhoneAuthProvider.codes.remove(phone);
            String uid = UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            f = new t0(new p0(uid, phone));
            source.setResult(f);
        } else {
            source.setException(new k("The sms verification code used to create the phone auth credential is invalid."));
        }
        return source.getTask();
    }
}
