/*
 * Checks connectivity each time the countdown ends and keeps BaseActivity's status banner in step
 * with it. A move from offline to online shows a green reconnected message, then two seconds later
 * rebinds ad rows if an ad failed offline and slides the banner away; a move to offline shows the
 * no-internet banner. On every fifth run the post icon may spin. Each run ends by saving the new
 * state and starting activity.hideTimer.
 */
package app.ui.settings;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import c.c.d.y.k0.j1;

import app.adapters.PostPagerAdapter;
import app.search.ChannelsFragment;

import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

import java.util.ArrayList;

public class InternetStatusTimer extends CountDownTimer {

    private final BaseActivity activity;
    private final Context context;

    public InternetStatusTimer(BaseActivity act, long duration, long interval, Context context) {
        super(duration, interval);
        this.activity = act;
        this.context = context;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        // connected is compared with activity.internetConnected, which still holds the previous
        // run's state, so the banner changes only on a transition.
        boolean connected = j1.isOnline(context);
        if (connected) {
            if (!activity.internetConnected) {
                activity.noInternetText.setText("Internet Reconnected");
                activity.noInternetText.setBackgroundColor(activity.getColor(R.color.net_avl_green));

                // A one-shot two-second delay keeps the reconnected message on screen before the
                // banner slides down.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millis) {

                    }

                    @Override
                    public void onFinish() {
                        // Ad rows are rebound only after an ad failed to load offline, and only
                        // once the fragment list exists.
                        if (MainActivityNew.adFailedOffline) {
                            ArrayList<ChannelsFragment> fragments = PostPagerAdapter.fragments;
                            if (fragments != null) {
                                // For each fragment in the list, every position in the static
                                // ChannelsFragment.adPositions is rebound on the static
                                // ChannelsFragment.adapter.
                                for (ChannelsFragment fragment : fragments) {
                                    for (int adPosition : ChannelsFragment.adPositions) {
                                        ChannelsFragment.adapter.notifyItemChanged(adPosition);
                                    }
                                }
                            }
                        }

                        Animation down_anim = AnimationUtils.loadAnimation(activity.context.getApplicationContext(), R.anim.snackbar_down);
                        activity.noInternetText.startAnimation(down_anim);
                        activity.noInternetText.setVisibility(View.GONE);
                    }
                }.start();
            }
        } else {
            if (activity.internetConnected) {
                activity.noInternetText.setText("No Internet Connection");
                activity.noInternetText.setBackgroundColor(activity.getColor(R.color.night_mode_black));
                // The text and colour are set first, so showNoInternet displays the banner with
                // the offline styling.
                activity.showNoInternet();
            }
        }

        // Example: the count runs 1, 2, 3, 4, 5; at 5 the check passes and the counter goes back
        // to 0, so this block runs on every fifth finish.
        activity.statusCheckCount++;
        if (activity.statusCheckCount > 4) {
            // The spin needs the add-post screen to be closed and the post menu to be selected;
            // the counter resets either way.
            if (!activity.addPostOpen &&
                    activity.postMenu.isSelected())
                activity.postIcon.animate().rotationBy(90).scaleXBy(1.06f).scaleYBy(1.06f).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activity.postIcon.setScaleX(1);
                        activity.postIcon.setScaleY(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            activity.statusCheckCount = 0;
        }

        // Saved only after the checks above, so those compare against the previous state.
        activity.internetConnected = connected;
        // The activity's hideTimer field is started again at the end of every run.
        activity.hideTimer.start();
    }
}
