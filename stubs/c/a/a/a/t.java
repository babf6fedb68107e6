// Stands in for the Play billing purchases receiver: holds the purchases listener (a) and
// whether it is registered (b). The store is absent, so a broadcast brings no purchase; only
// d_2.testPurchase reaches the listener.
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class t extends BroadcastReceiver {
    public final j a;
    public boolean b;
    public final u c_4;

    public t(u manager, j listener) {
        this.c_4 = manager;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
