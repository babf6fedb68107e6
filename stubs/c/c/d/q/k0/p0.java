// Stand-in for Firebase Auth's user info (obfuscated name c.c.d.q.k0.p0): m the uid, r the email
// (none for a phone sign-in), s the phone number.
package c.c.d.q.k0;

public class p0 {
    public String m;
    public String r;
    public String s;

    public p0(String uid, String phone) {
        m = uid;
        s = phone;
    }
}
