// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (obfuscated name c.c.d.q.k):
// a sign-in with a wrong verification code fails with it.
package c.c.d.q;

public class k extends c.c.d.i {
    public k(String message) {
        super(message);
    }
}
