// Stands in for the Play in-app update AppUpdateInfo: availability (a: 1 none, 2 available,
// 3 in progress), install status (b: 11 downloaded) and the flow intents per update type.
package c.c.b.d.a.a;

import android.app.PendingIntent;

public class a_2 {
    public final int a;
    public final int b;
    public final PendingIntent c;
    public final PendingIntent d;

    public a_2(int availability, int installStatus, PendingIntent flexibleIntent, PendingIntent immediateIntent) {
        this.a = availability;
        this.b = installStatus;
        this.c = flexibleIntent;
        this.d = immediateIntent;
    }

    /** The flow intent for the options' type (0 flexible, 1 immediate), or null when not allowed. */
    public PendingIntent a(c_2 options) {
        return options.a == 0 ? c : d;
    }
}
