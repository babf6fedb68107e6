// Stand-in for Firebase Cloud Messaging's get-token runnable (obfuscated name c.c.d.e0.t): completes
// the source with this install's device token, made once and kept in the app's preferences.
package c.c.d.e0;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

public class t implements Runnable {
    final TaskCompletionSource<String> source;

    public t(FirebaseMessaging messaging, TaskCompletionSource<String> source) {
        this.source = source;
    }

    @Override
    public void run() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            source.setResult(token);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
