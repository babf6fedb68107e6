/*
 * Turns seek bar progress into a text size, applies it to the activity's postText and stores it in
 * activity.textSize; only changes made by the user count.
 */
package app.ui.settings;

import android.widget.SeekBar;

import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;

public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final BaseActivity activity;

    public FontSizeSeekListener(BaseActivity act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The size is 16 plus 1.5 per step, truncated: progress 3 gives 16 + 4.5 = 20.5,
            // stored as 20.
            int textSize = (int) (16 + (progress * 1.5));
            activity.postText.setTextSize(textSize);
            activity.textSize = textSize;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
