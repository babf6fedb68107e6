/*
 * Delays a call to MainActivityNew.startPromoVideo by the given duration; onTick does nothing, so
 * only the duration affects behaviour.
 */
package app.ui.home;

import android.os.CountDownTimer;

import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

public class MainDelayTimer extends CountDownTimer {

    private final MainActivityNew activity;

    public MainDelayTimer(MainActivityNew activity, long duration, long interval) {
        super(duration, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millis) {

    }

    @Override
    public void onFinish() {
        MainActivityNew.startPromoVideo(activity);
    }
}
