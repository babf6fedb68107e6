// Stand-in for Firebase Auth's FirebaseUser (obfuscated name c.c.d.q.r); callers cast it to t0.
package c.c.d.q;

public abstract class r {
}
