// Stand-in for Firebase Auth's PhoneAuthCredential (obfuscated name c.c.d.q.a0): a verification
// id with the code the user typed (n).
package c.c.d.q;

public class a0 {
    public final String verificationId;
    public final String n;

    a0(String verificationId, String code) {
        this.verificationId = verificationId;
        n = code;
    }

    /** PhoneAuthProvider.getCredential(verificationId, code) */
    public static a0 a(String verificationId, String code) {
        return new a0(verificationId, code);
    }
}
