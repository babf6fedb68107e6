// Stands in for the Google Mobile Ads nativead.NativeAd and its OnNativeAdLoadedListener (b_3).
package c.c.b.b.a.y;

import c.c.b.b.a.k;

public abstract class b_2 {

    public interface b_3 {
        void a(b_2 nativeAd);
    }

    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Media content. */
    public abstract k e();

    /** Price. */
    public abstract String f();

    /** Star rating. */
    public abstract Double g();

    /** Store. */
    public abstract String h();
}
