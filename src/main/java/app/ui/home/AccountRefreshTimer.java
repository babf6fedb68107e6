package app.ui.home;

import android.os.CountDownTimer;

import com.lorrerix.networkmarketingmillionaire.activity.home.MyAccountActNew;

public class AccountRefreshTimer extends CountDownTimer {
    private final MyAccountActNew activity;

    public AccountRefreshTimer(MyAccountActNew maan, long duration, long interval) {
        super(duration, interval);

        activity = maan;
    }

    @Override
    public void onTick(long millis) {

    }

    /**
     * Nothing happens unless a retry is pending and the screen is still open. If the device was
     * offline when the countdown started (wasOnline false), the countdown restarts, so checks repeat
     * until it is online.
     */
    @Override
    public void onFinish() {
        if (activity.adRetryPending && !activity.isFinishing()) {
            if (activity.wasOnline) {
                activity.loadNativeAd();
            } else {
                MyAccountActNew.startCountdown(activity);
            }
        }
    }
}
