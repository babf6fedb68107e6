// Stands in for the Google Mobile Ads internal media content, whose a.i() tells whether it has
// video. No ad service exists, so no instance is ever delivered.
package c.c.b.b.h.a;

import android.os.RemoteException;

import c.c.b.b.a.k;

public abstract class tt implements k {
    public Content a;

    public interface Content {
        boolean i() throws RemoteException;
    }
}
