// Stands in for the Google Mobile Ads internal placeholder loader builder used when building
// fails: no ad unit and no listeners.
package c.c.b.b.h.a;

public class xt extends pr {

    public xt() {
        super(null);
    }
}
