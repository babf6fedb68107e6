// Stands in for the Play in-app update AppUpdateManager. The store is absent, so it answers
// that no update is available; only a test's own call (setTestUpdate, testInstallState) sets
// an update or an install state.
package c.c.b.d.a.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import c.c.b.d.a.d.c_2;
import c.c.b.d.a.d.e_2;
import c.c.b.d.a.h.q;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static a_2 testUpdate;
    public final Context context;
    public final List<c_2> d = new ArrayList<>();

    public b_2(Context context) {
        this.context = context;
    }

    /** A test's own call: the update info every manager answers from now on (null: none). */
    public static void setTestUpdate(a_2 update) {
        testUpdate = update;
    }

    /** A test's own call: reports an install status to the registered listeners. */
    public void testInstallState(int status) {
        for (c_2 listener : new ArrayList<>(d)) {
            listener.a(new e_2(status));
        }
    }

    /** getAppUpdateInfo. */
    public q<a_2> b() {
        return new q<>(testUpdate != null ? testUpdate : new a_2(1, 0, null, null), null);
    }

    public void a(c_2 listener) {
        d.add(listener);
    }

    public void b(c_2 listener) {
        d.remove(listener);
    }

    /** startUpdateFlowForResult: starts the info's flow intent for the type, if it has one. */
    public boolean a(a_2 info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        PendingIntent intent = info.a(c.c.b.d.a.a.c_2.a(type));
        if (intent == null) {
            return false;
        }
        activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }

    /** completeUpdate: nothing was downloaded, so it fails. */
    public q<Void> a() {
        return new q<>(null, new IllegalStateException("No downloaded update to install."));
    }
}
