/*
 * When the countdown ends, shows a long thank-you toast through the activity's context field and
 * closes the ShareIdeaActivity.
 */
package app.ui.timers;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.lorrerix.networkmarketingmillionaire.activity.ShareIdeaActivity;

public class ThankYouTimer extends CountDownTimer {

    private final ShareIdeaActivity activity;

    public ThankYouTimer(ShareIdeaActivity activity, long duration, long interval) {
        super(duration, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        Toast.makeText(activity.context, "Thankyou for participating & sharing your idea with us! ", Toast.LENGTH_LONG).show();
        // The toast is shown first and stays visible after the activity finishes.
        activity.finish();
    }
}
