// Stands in for the Play in-app update factory as the caller reaches it:
// zu.c(context).f.zza() gives the AppUpdateManager (b_2).
package c.c.b.d.a.a;

import android.content.Context;

public class UpdateComponent {
    public final Provider f;

    public UpdateComponent(Context context) {
        this.f = new Provider(context);
    }

    public static class Provider {
        private final Context a;

        Provider(Context context) {
            this.a = context;
        }

        public b_2 zza() {
            return new b_2(a);
        }
    }
}
