// Stands in for the Play billing purchases query task. The store's service is absent, so it
// reports the service as disconnected and no purchases.
package c.a.a.a;

import java.util.concurrent.Callable;

public class m implements Callable<Void> {
    public final d_2 a;
    public final i b;

    public m(d_2 client, String skuType, i listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public Void call() {
        a.c_4.post(() -> b.a(r.l, c.c.b.b.h.j.k.d()));
        return null;
    }
}
