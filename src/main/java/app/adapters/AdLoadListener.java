/*
 * Resizes an ad row in response to two callbacks. c() restores wrap-content height and clears the
 * shared MainActivityNew.adFailedOffline flag. a(j) collapses the row to zero height and raises
 * that flag only when no connection is reported.
 */
package app.adapters;

import android.util.Log;
import android.view.ViewGroup;

import c.c.b.b.a.c_2;
import c.c.b.b.a.j;

import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

public class AdLoadListener extends c_2 {

    public final ChannelAdapter owner;
    public final ChannelViewHolder holder;

    public AdLoadListener(ChannelAdapter owner, ChannelViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void c() {
        MainActivityNew.adFailedOffline = false;
        ChannelViewHolder holder = this.holder;
        ViewGroup.LayoutParams layoutParams = holder.layoutParams;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;          // This sets the height
        // Setting the params again makes the view lay itself out anew; changing the shared
        // object's height alone would not.
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void a(j adError) {
        ChannelViewHolder holder = this.holder;
        ViewGroup.LayoutParams layoutParams = holder.layoutParams;
        // Zero height hides the failed ad row while it stays in the list.
        layoutParams.height = 0;          // This sets the height
        holder.itemView.setLayoutParams(layoutParams);
        // adFailedOffline is set only when j1.isOnline(owner.context) is false, and c() always clears
        // it.
        if (!c.c.d.y.k0.j1.isOnline(owner.context)) {
            MainActivityNew.adFailedOffline = true;
            Log.d("XXXXX", "adNotLoadedDueToNet: true");
        }
        Log.d("XXXXX", "onAdFailedToLoad: " + adError.toString());
    }
}
