// Stands in for the Google Mobile Ads internal holder of an AdListener given to a loader.
package c.c.b.b.h.a;

import c.c.b.b.a.c_2;

public class op {
    public final c_2 a;

    public op(c_2 listener) {
        this.a = listener;
    }
}
