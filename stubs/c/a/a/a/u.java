// Stands in for the Play billing broadcast manager: the context (a) and the purchases
// receiver (b).
package c.a.a.a;

import android.content.Context;

public class u {
    public final Context a;
    public final t b;

    public u(Context context, j listener) {
        this.a = context;
        this.b = new t(this, listener);
    }
}
