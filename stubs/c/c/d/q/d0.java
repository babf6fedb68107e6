// Stand-in for Firebase Auth's OnVerificationStateChangedCallbacks (obfuscated name c.c.d.q.d0):
// a(String, c0) onCodeSent, a(a0) onVerificationCompleted, a(c.c.d.i) onVerificationFailed.
package c.c.d.q;

public abstract class d0 {
    public void a(String verificationId, c0 token) {
    }

    public abstract void a(a0 credential);

    public abstract void a(c.c.d.i e);
}
