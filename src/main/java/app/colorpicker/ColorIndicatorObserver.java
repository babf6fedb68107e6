/*
 * Reads the popup's showIndicator and showValue flags on every onColor call, not once, so each
 * part of the preview is updated only while its flag is set.
 */
package app.colorpicker;

import android.view.View;
import android.widget.TextView;

import com.lorrerix.networkmarketingmillionaire.color_picker.ColorPickerView;

/**
 * Shows each colour the view reports in the popup's indicator and hex text.
 */
public final class ColorIndicatorObserver implements ColorPickerView.ColorObserver {
    public final ColorPickerPopup popup;
    public final View colorIndicator;
    public final TextView colorHex;

    public ColorIndicatorObserver(ColorPickerPopup popup, View colorIndicator, TextView colorHex) {
        this.popup = popup;
        this.colorIndicator = colorIndicator;
        this.colorHex = colorHex;
    }

    @Override
    public void onColor(int color, boolean fromUser) {
        if (popup.showIndicator) colorIndicator.setBackgroundColor(color);
        // colorHex follows enableAlpha: 0x80FF0000 shows as #80FF0000 with alpha on, and as
        // #FF0000 from the low 24 bits with it off.
        if (popup.showValue) colorHex.setText(popup.colorHex(color));
    }
}
