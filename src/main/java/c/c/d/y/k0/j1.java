package c.c.d.y.k0;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.FcmRequest;
import c.c.d.q.k0.t0;

/**
 * The app's static helpers. Files live under the Downloads folder in ".MLM", beside the channel
 * thumbnails that ChannelAdapter keeps in ".MLM/.Thumbs".
 */
public final class j1 {

    /**
     * Display-cased names. Readers store and query them lowercased ("English" as "english").
     */
    public static String[] a() {
        return new String[]{"English", "Hindi", "Bengali", "Marathi", "Telugu", "Tamil", "Gujarati",
                "Urdu", "Kannada", "Malayalam", "Odia", "Punjabi", "Nepali", "Spanish", "Portuguese",
                "French", "German", "Russian", "Arabic", "Indonesian"};
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void a(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes the token to the own profile. newTokenUpdated is set only once the write succeeds, so
     * a failed write (e.g. no profile yet) is retried on a later start.
     */
    public static void a(SharedPreferences prefs, String token) {
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(h()).update("fcmToken", token)
                .addOnSuccessListener(v -> prefs.edit().putBoolean("newTokenUpdated", true).apply());
    }

    /**
     * Posts an FCM (legacy HTTP) message to the receiver's token at the endpoint R.string.fcm_url.
     */
    public static void a(Context context, String type, String senderToken, String receiverToken,
                         String senderName, String senderDp, String notifId) {
        JSONObject body = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("senderToken", senderToken);
            data.put("senderName", senderName);
            data.put("senderDp", senderDp);
            data.put("notifId", notifId);
            JSONObject notification = new JSONObject();
            notification.put("title", context.getString(R.string.app_name));
            notification.put("body", senderName + ("follow".equals(type) ? " started following you." : " liked your post."));
            body.put("to", receiverToken);
            body.put("data", data);
            body.put("notification", notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Volley.newRequestQueue(context).add(new FcmRequest(Request.Method.POST, context.getString(R.string.fcm_url), body,
                response -> Log.d("XXXXX", "push sent: " + response),
                error -> Log.d("XXXXX", "push failed: " + error)));
    }

    /** File-name key of the own avatar cache, <g()>/DpThumb/<e()>cache.jpg: the own uid. */
    public static String e() {
        return h();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss": shown as is, and sorts as a string in time order. */
    public static String f() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String g() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + File.separatorChar + ".MLM";
    }

    /** The signed-in user's uid, or null when signed out. */
    public static String h() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return (user != null) ? ((t0) user).n.m : null;
    }

    public static String i() {
        return g() + File.separatorChar + ".Videos";
    }
}
