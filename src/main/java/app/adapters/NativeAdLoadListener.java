/*
 * Passes the b_2 object received in a() to the nativeAdView of the ChannelViewHolder given at
 * construction.
 */
package app.adapters;

import c.c.b.b.a.y.b_2;

public final class NativeAdLoadListener implements b_2.b_3 {
    private final ChannelViewHolder holder;

    public NativeAdLoadListener(ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(b_2 nativeAd) {
        holder.nativeAdView.setNativeAd(nativeAd);
    }
}
