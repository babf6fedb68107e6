// Stands in for the Play billing helper: logging and reading a service answer bundle.
package c.c.b.b.h.j;

import android.os.Bundle;
import android.util.Log;

public class a_2 {

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The answer's response code; no answer is an error (6). */
    public static int a(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The answer's debug message, or "". */
    public static String b(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
