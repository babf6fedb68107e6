package app.search;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import c.f.b.e_2;
import c.f.b.v;
import c.f.b.z;

import com.lorrerix.networkmarketingmillionaire.R;

public class ThumbnailTarget implements e_2 {
    public final SearchUserFragment.UserViewHolder holder;
    public final Bitmap[] bitmaps;
    public final String url;

    public ThumbnailTarget(SearchUserFragment.UserAdapter adapter, SearchUserFragment.UserViewHolder holder, final Bitmap[] bitmaps, String url) {
        this.holder = holder;
        this.bitmaps = bitmaps;
        this.url = url;
    }

    @Override
    public void a() {
        // The cast requires the avatar's drawable to be a BitmapDrawable. Its bitmap goes into the
        // shared one-slot array that the row's click handler reads.
        BitmapDrawable drawable = (BitmapDrawable) holder.avatar.getDrawable();
        bitmaps[0] = drawable.getBitmap();
    }

    @Override
    public void a(Exception e) {
        Log.d("XXXXX", "SUF:114:onError: " + e.getLocalizedMessage());
        // Requests the same url again with the placeholder, passing null in place of this object.
        z request = v.a().a(url);
        request.a(R.drawable.dp_placeholder);
        request.a(holder.avatar, null);
    }
}
