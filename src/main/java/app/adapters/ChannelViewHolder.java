/*
 * Holds the views of one ChannelAdapter row, looking up only those that the row type's layout
 * contains. Type 0 fills addButton, type 1 fills nativeAdView and layoutParams, and any other type
 * fills the channel name, icon and progress bar. Fields for the other types stay null, so callers
 * must only read those that belong to the row's own type.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorrerix.networkmarketingmillionaire.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

    public TextView   channelName;
    public ImageView  channelIcon;
    public ProgressBar progressBar;
    public TextView   addButton;
    public NativeAdView nativeAdView;
    public ViewGroup.LayoutParams layoutParams;

    public ChannelViewHolder(View itemView, int type) {
        super(itemView);

        if (type == 0) {
            addButton = itemView.findViewById(R.id.tvAddNew);
        } else if (type == 1) {
            nativeAdView = itemView.findViewById(R.id.native_ad_view);
            layoutParams = itemView.getLayoutParams();
        } else {
            channelName = itemView.findViewById(R.id.tvChannelName);
            channelIcon = itemView.findViewById(R.id.ivChannel);
            progressBar = itemView.findViewById(R.id.pbEmptyThumb);
        }
    }
}
