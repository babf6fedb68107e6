// Stands in for the Google Mobile Ads nativead.NativeAdView: keeps the asset views it is given
// and the ad bound to it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import c.c.b.b.a.y.b_2;

public class NativeAdView extends FrameLayout {
    public View headlineView, bodyView, callToActionView, storeView, advertiserView, priceView,
            iconView, starRatingView;
    public MediaView mediaView;
    public b_2 nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) { headlineView = view; }

    public void setBodyView(View view) { bodyView = view; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public void setStoreView(View view) { storeView = view; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public void setPriceView(View view) { priceView = view; }

    public void setIconView(View view) { iconView = view; }

    public void setStarRatingView(View view) { starRatingView = view; }

    public void setMediaView(MediaView view) { mediaView = view; }

    /**
     * Only stores the ad; the real NativeAdView also registers the ad with its asset views for
     * impression and click tracking.
     */
    public void setNativeAd(b_2 ad) { nativeAd = ad; }
}
