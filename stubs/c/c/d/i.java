// Stand-in for Firebase's base exception FirebaseException (obfuscated name c.c.d.i).
package c.c.d;

public class i extends Exception {
    public i(String message) {
        super(message);
    }
}
