/*
 * Dismisses the popup's window on click and does nothing else, so this path never calls
 * onColorPicked.
 */
package app.colorpicker;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final ColorPickerPopup popup;

    public CancelClickListener(ColorPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.popupWindow.dismiss();
    }
}
