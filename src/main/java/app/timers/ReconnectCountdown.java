/*
 * Waits out a countdown, then checks connectivity for UserAccActivity and sends a follower
 * notification built from the five strings held here once the device is online. Ticks do nothing.
 * The result of the check is stored in activity.wasConnected, which ProfileCountdown also reads.
 */
package app.timers;

import android.os.CountDownTimer;
import android.widget.Toast;

import c.c.d.y.k0.j1;

import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;

public class ReconnectCountdown extends CountDownTimer {

    public final UserAccActivity activity;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;

    public ReconnectCountdown(UserAccActivity activity, long millisInFuture, long countDownInterval, String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
    }

    @Override public void onTick(long millisUntilFinished) {}

    /**
     * Each finish without a connection restarts activity.retryTimer; a connected finish sends once.
     */
    @Override public void onFinish() {
        boolean isConnected = j1.isOnline(activity.appContext);
        if (isConnected) {
            // The toast appears only when the previous finish saw no connection, that is on the
            // change from offline to online.
            if (!activity.wasConnected) {
                Toast.makeText(activity.appContext, "internet reconnected", Toast.LENGTH_SHORT).show();
            }
            // The five values are passed on unchanged, in the order they were given to the
            // constructor.
            activity.sendFollowerNotification(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
        }
        // Saved before any restart so the next finish can detect that change.
        activity.wasConnected = isConnected;
        if (!isConnected) activity.retryTimer.start();
    }
}
