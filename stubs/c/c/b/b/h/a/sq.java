// Stands in for the Google Mobile Ads internal call that makes an ad loader builder for an ad
// unit.
package c.c.b.b.h.a;

import android.content.Context;

public class sq {
    public final String a;

    public sq(wq clientFactory, Context context, String adUnitId, q50 adapterCreator) {
        this.a = adUnitId;
    }

    public Object a(Context context, boolean remote) {
        return new pr(a);
    }
}
