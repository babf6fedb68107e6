package app.colorpicker;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.lorrerix.networkmarketingmillionaire.color_picker.ColorPickerView;

/**
 * Settings of one colour picker popup, copied from its Builder. The caller inflates the layout,
 * sets popupWindow and wires the buttons.
 */
public class ColorPickerPopup {
    public Context context;
    public PopupWindow popupWindow;
    public int initialColor;
    public boolean enableBrightness, enableAlpha, onlyUpdateOnTouchEventUp, showIndicator, showValue;
    public String okTitle, cancelTitle;

    public ColorPickerPopup(Builder builder) {
        context = builder.context;
        initialColor = builder.initialColor;
        enableBrightness = builder.enableBrightness;
        enableAlpha = builder.enableAlpha;
        onlyUpdateOnTouchEventUp = builder.onlyUpdateOnTouchEventUp;
        showIndicator = builder.showIndicator;
        showValue = builder.showValue;
        okTitle = builder.okTitle;
        cancelTitle = builder.cancelTitle;
    }

    /** "#RRGGBB", or "#AARRGGBB" when alpha can be picked. */
    public String colorHex(int color) {
        return enableAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }

    public void onOkClicked(ColorPickerObserver observer, ColorPickerView colorPickerView, View view) {
        popupWindow.dismiss();
        observer.onColorPicked(colorPickerView.getColor());
    }

    public static class Builder {
        public Context context;
        public int initialColor;
        public boolean enableBrightness, enableAlpha, onlyUpdateOnTouchEventUp, showIndicator, showValue;
        public String okTitle, cancelTitle;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Subscribed to the view like any observer, but colours passing while the user drags are
     * ignored: only the one chosen with OK reaches onColorPicked, so Cancel changes nothing.
     */
    public abstract static class ColorPickerObserver implements ColorPickerView.ColorObserver {
        public abstract void onColorPicked(int color);

        @Override
        public final void onColor(int color, boolean fromUser) {
        }
    }
}
