// Stands in for zu as the callers use it: the Google Mobile Ads logger (b, c), the Play in-app
// update factory (c(Context)) and the phone verification call (a(b0)).
package c.c.b.b.h.a;

import android.content.Context;
import android.util.Log;

import c.c.b.d.a.a.UpdateComponent;

import com.google.firebase.auth.PhoneAuthProvider;

public class zu {

    public static void a(c.c.d.q.b0 options) {
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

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
