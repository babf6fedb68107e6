// Stands in for the Google Mobile Ads AdLoader: a built loader (c_4) with its request maker (a)
// and context (b_4).
package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.h.a.wt;
import c.c.b.b.h.a.yp;

public class d_2 {
    public final yp a;
    public final Context b_4;
    public final wt c_4;

    public d_2(Context context, wt loader, yp requestMaker) {
        this.b_4 = context;
        this.c_4 = loader;
        this.a = requestMaker;
    }
}
