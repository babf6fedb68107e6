// Stands in for the Play billing SKU details query task. The store's service is absent, so
// it reports the service as disconnected.
package c.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class y implements Callable<Void> {
    public final d_2 a;
    public final l b;

    public y(d_2 client, String skuType, List<s> skus, l listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public Void call() {
        a.c_4.post(() -> b.a(r.l, null));
        return null;
    }
}
