// Stands in for the Google Mobile Ads internal ad loader builder: keeps the ad unit, the
// native ad listeners and the AdListener until b() builds the loader.
package c.c.b.b.h.a;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class pr {
    public final String a;
    public final List<u80> b = new ArrayList<>();
    public op c;

    public pr(String adUnitId) {
        this.a = adUnitId;
    }

    public void a(u80 nativeAdListener) throws RemoteException {
        b.add(nativeAdListener);
    }

    public void a(op adListener) throws RemoteException {
        c = adListener;
    }

    public wt b() throws RemoteException {
        return new wt(this);
    }
}
