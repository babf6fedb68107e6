// Stands in for the Play billing service connection. The store's billing service is not
// rebuilt: a connection that comes up anyway cannot be used, so setup reports billing
// unavailable.
package c.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class q implements ServiceConnection {
    public final d_2 a;
    public final e_2 b;

    public q(d_2 client, e_2 listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        a.a = 0;
        b.a(r.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a = 0;
    }
}
