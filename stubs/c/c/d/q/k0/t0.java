// Stand-in for Firebase Auth's FirebaseUser implementation (obfuscated name c.c.d.q.k0.t0): the
// signed-in user, whose info n holds the uid, email and phone number.
package c.c.d.q.k0;

import com.google.firebase.auth.FirebaseUser;

public class t0 extends FirebaseUser {
    public p0 n;

    public t0(p0 n) {
        this.n = n;
    }
}
