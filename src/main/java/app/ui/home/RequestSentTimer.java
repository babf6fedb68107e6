/*
 * After the countdown, clears the request-sent feedback: hides the icon, dismisses the snackbar,
 * calls MainActivityNew.restoreBackground and shows a long toast through the activity's context2.
 */
package app.ui.home;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

public class RequestSentTimer extends CountDownTimer {

    private final MainActivityNew activity;
    private final ImageView icon;
    private final Snackbar snackbar;

    /**
     * The icon and snackbar are fixed at construction; onTick is empty, so the interval has no
     * visible effect.
     */
    public RequestSentTimer(MainActivityNew man, long duration, long interval, ImageView icon, Snackbar snackbar) {
        super(duration, interval);

        activity = man;
        this.icon = icon;
        this.snackbar = snackbar;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        icon.setVisibility(View.GONE);
        snackbar.dismiss();
        MainActivityNew.restoreBackground(activity);
        Toast.makeText(activity.context2, "request sent... this channel will be added soon...",
                Toast.LENGTH_LONG).show();
    }
}
