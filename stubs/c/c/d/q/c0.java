// Stand-in for Firebase Auth's ForceResendingToken (obfuscated name c.c.d.q.c0), handed to onCodeSent.
package c.c.d.q;

public class c0 {
}
