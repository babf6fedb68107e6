// Stands in for the Play billing buy intent task. The store's service is absent, so the
// answer carries the service-disconnected code and no BUY_INTENT.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class d0 implements Callable<Bundle> {

    public d0(d_2 client, int apiVersion, k sku, String skuType, f_2 params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", r.l.a);
        answer.putString("DEBUG_MESSAGE", r.l.b);
        return answer;
    }
}
