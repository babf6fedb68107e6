// Stands in for the Google Mobile Ads internal native ad with its icon (c_4). No ad service
// exists, so no instance is ever delivered.
package c.c.b.b.h.a;

import c.c.b.b.a.y.b_2;

public abstract class t80 extends b_2 {
    public s80 c_4;
}
