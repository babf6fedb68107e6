// Stands in for zu as the callers use it: the Google Mobile Ads logger (b, c) and the Play in-app
// update factory (c(Context)).
package c.c.b.b.h.a;

import android.content.Context;
import android.util.Log;

import c.c.b.d.a.a.UpdateComponent;

public class zu {

    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void c(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static UpdateComponent c(Context context) {
        return new UpdateComponent(context);
    }
}
