// Stands in for the Google Mobile Ads AdListener (load events of an ad).
package c.c.b.b.a;

public abstract class c_2 {

    /** The ad failed to load. */
    public void a(j error) {
    }

    /** The ad loaded. */
    public void c() {
    }
}
