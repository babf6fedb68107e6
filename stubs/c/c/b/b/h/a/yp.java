// Stands in for the Google Mobile Ads internal maker of the request a loader sends.
package c.c.b.b.h.a;

import android.content.Context;

public class yp {
    public static final yp a = new yp();

    public nt a(Context context, nt request) {
        return request;
    }
}
