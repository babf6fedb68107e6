/*
 * A timer that does nothing on each tick and, when it ends, retries the native ad on
 * UserAccActivity only if the last load failed: with wasConnected set it calls loadNativeAd
 * directly, otherwise it hands off to retryAdLoad.
 */
package app.timers;

import android.os.CountDownTimer;

import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;

public class ProfileCountdown extends CountDownTimer {

    public final UserAccActivity activity;

    public ProfileCountdown(UserAccActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override public void onTick(long millisUntilFinished) {}

    @Override public void onFinish() {
        if (activity.adLoadFailed) {
            if (activity.wasConnected) activity.loadNativeAd();
            else UserAccActivity.retryAdLoad(activity);
        }
    }
}
