// Stands in for the Play billing client (BillingClientImpl) that the caller drives itself. The
// store's billing service is absent: the caller's connect finds none, so the client never
// becomes ready (state a stays 0) and nothing is ever paid. Only a test's own call,
// testPurchase, makes a purchase appear.
package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;

public class d_2 extends c_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b;
    public final Handler c_4 = new Handler(Looper.getMainLooper());
    public final u d;
    public final Context e;
    private ExecutorService f;
    public q g;
    public boolean h, k, l, n, o, p, q;

    public d_2(String version, boolean enablePendingPurchases, Context context, j listener) {
        this.b = version != null ? version : "4.0.0";
        this.q = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.d = new u(e, listener);
    }

    /** A test's own call: delivers one purchase (its JSON) to the client's purchases listener. */
    public static void testPurchase(c_2 client, String purchaseJson) throws JSONException {
        ((d_2) client).d.b.a.a(r.k, Collections.singletonList(new h(purchaseJson)));
    }

    /** isReady. */
    public boolean a() {
        return a == 2;
    }

    /** Runs the call in the background; onTimeout runs on the handler if it has not ended in time. */
    public <T> Future<T> a(Callable<T> callable, long timeout, Runnable onTimeout, Handler handler) {
        if (f == null) {
            f = Executors.newSingleThreadExecutor();
        }
        Future<T> future = f.submit(callable);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeout);
        }
        return future;
    }

    public Handler b() {
        return Looper.myLooper() == null ? c_4 : new Handler(Looper.myLooper());
    }

    /** The result for a call that could not be queued. */
    public g_2 c() {
        return r.l;
    }

    /** Reports a result to the purchases listener. */
    public void a(g_2 result) {
        d.b.a.a(result, null);
    }
}
