package app.ui.timers;

import android.os.CountDownTimer;
import android.view.View;

import com.lorrerix.networkmarketingmillionaire.activity.ShareIdeaActivity;

/**
 * Each finish flips the bulb once and schedules a fresh 1 s timer, so the bulb blinks until the
 * activity finishes, whatever duration was first passed.
 */
public class BlinkTimer extends CountDownTimer {

    private final ShareIdeaActivity activity;

    public BlinkTimer(ShareIdeaActivity activity, long duration, long interval) {
        super(duration, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millis) {

    }

    @Override
    public void onFinish() {
        // isBusy also serves as the blink phase. True hides the bulb and false shows it, then the
        // flag is inverted.
        activity.bulbCore.setVisibility(activity.isBusy ? View.INVISIBLE : View.VISIBLE);
        activity.isBusy = !activity.isBusy;
        // Restart so the bulb keeps blinking while the screen is open
        if (!activity.isFinishing()) new BlinkTimer(activity, 1000L, 1000L).start();
    }
}
