/*
 * After an animation on the post prompt ends, swaps the icon to the clicked drawable one second
 * later and makes it tappable. A tap hides the icon, overlay and layout, then simulates a press on
 * the bottom menu's post button, so the prompt leads into the normal posting flow. Start and
 * repeat events are ignored.
 */
package app.ui.home;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.home.FeedActivity;

public class PostPromptAnimationListener implements Animation.AnimationListener {

    private final ImageView icon;
    private final View overlay;
    private final LinearLayout layout;
    private final FeedActivity activity;

    public PostPromptAnimationListener(FeedActivity act, ImageView icon, View overlay, LinearLayout layout) {
        activity = act;
        this.icon = icon;
        this.overlay = overlay;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A 1000 ms timer with a 1000 ms interval works as a one-shot one-second delay.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millis) {

            }

            @Override
            public void onFinish() {
                icon
                        .setImageResource(R.drawable.clicked);
            }
        }.start();

        // These locals hold the same references as the fields, for use inside the click lambda.
        ImageView iconRef = icon;
        View overlayRef = overlay;
        LinearLayout layoutRef = layout;
        icon
                .setOnClickListener(v -> {
                    iconRef.setVisibility(View.GONE);
                    overlayRef.setVisibility(View.GONE);
                    layoutRef.setVisibility(View.GONE);
                    // performClick runs whatever click listener the post button already has, so
                    // the prompt reuses that behaviour.
                    activity.findViewById(R.id.bottom_menu_post).performClick();
                });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
