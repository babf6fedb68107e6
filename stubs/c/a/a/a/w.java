// Stands in for the Play billing acknowledge task. The store's service is absent, so it
// reports the service as disconnected.
package c.a.a.a;

import java.util.concurrent.Callable;

public class w implements Callable<Void> {
    public final d_2 a;
    public final b_2 b;

    public w(d_2 client, a_2 params, b_2 listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public Void call() {
        a.c_4.post(() -> b.a(r.l));
        return null;
    }
}
