// Stands in for the Google Mobile Ads internal holder of a native ad loaded listener.
package c.c.b.b.h.a;

import c.c.b.b.a.y.b_2;

public class u80 {
    public final b_2.b_3 a;

    public u80(b_2.b_3 listener) {
        this.a = listener;
    }
}
