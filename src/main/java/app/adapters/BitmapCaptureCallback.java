/*
 * A Picasso callback that, on success, copies the bitmap now shown in the holder's userImage into
 * slot 0 of the shared array so the caller can read it later; errors are only logged.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import c.a.b.a.a_2;

public class BitmapCaptureCallback implements com.squareup.picasso.Callback {

    public final UserViewHolder holder;
    public final Bitmap[] bitmaps;

    public BitmapCaptureCallback(SearchUserAdapter adapter, UserViewHolder holder, Bitmap[] bitmaps) {
        this.holder = holder;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onSuccess() {
        // The cast requires the loaded drawable to be a BitmapDrawable; any other type throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((holder.userImage
                .getDrawable()))).getBitmap();
        bitmaps[0] = bitmap;
    }

    @Override
    public void onError(Exception e) {
        a_2.a(e, a_2.a("onError: "), "XXXXX");
    }

}
