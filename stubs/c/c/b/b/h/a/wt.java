// Stands in for the Google Mobile Ads internal built ad loader. There is no ad service: every
// load reports "no fill" to the builder's AdListener, later on the main looper.
package c.c.b.b.h.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import c.c.b.b.a.j;

public class wt {
    public final pr a;

    public wt(pr builder) {
        this.a = builder;
    }

    public void a(nt request) throws RemoteException {
        op listener = a.c;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.a.a(new j(3, "No fill.", "com.google.android.gms.ads")));
        }
    }
}
