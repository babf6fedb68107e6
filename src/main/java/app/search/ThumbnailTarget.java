/*
 * Picasso callback for one row's avatar load. On success it copies the displayed bitmap into the
 * shared one-slot array that the row's click handler passes on. On error it logs and loads the
 * same URL again with the placeholder and no callback. A second failure is therefore not retried,
 * and the array stays null.
 */
package app.search;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.lorrerix.networkmarketingmillionaire.R;

public class ThumbnailTarget implements Callback {
    public final SearchUserFragment.UserViewHolder holder;
    public final Bitmap[] bitmaps;
    public final String url;

    public ThumbnailTarget(SearchUserFragment.UserAdapter adapter, SearchUserFragment.UserViewHolder holder, final Bitmap[] bitmaps, String url) {
        this.holder = holder;
        this.bitmaps = bitmaps;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        // Relies on the avatar holding a BitmapDrawable once Picasso reports success; the bitmap
        // is read from the view, not from the request.
        BitmapDrawable drawable = (BitmapDrawable) holder.avatar.getDrawable();
        bitmaps[0] = drawable.getBitmap();
    }

    @Override
    public void onError(Exception e) {
        Log.d("XXXXX", "SUF:114:onError: " + e.getLocalizedMessage());
        RequestCreator request = Picasso.get().load(url);
        request.placeholder(R.drawable.dp_placeholder);
        request.into(holder.avatar, null);
    }
}
