/*
 * When the countdown ends, closes the feedback dialog and then shows a long thank-you toast
 * through the activity's context2 field.
 */
package app.ui.home;

import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

public class FeedbackDismissTimer extends CountDownTimer {
    private final AlertDialog dialog;
    private final MainActivityNew activity;

    /**
     * The interval goes to CountDownTimer but has no visible effect, since onTick is empty; only
     * the duration matters.
     */
    public FeedbackDismissTimer(MainActivityNew man, long duration, long interval, AlertDialog d) {
        super(duration, interval);

        activity = man;
        dialog = d;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        Toast.makeText(activity.context2, "Thankyou so much for your feedback! We will fix this issue for you ASAP! ",
                Toast.LENGTH_LONG).show();
    }
}
