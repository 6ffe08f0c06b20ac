/*
 * Builds banner sizes in dp, either from the screen's metrics or from a banner view that is
 * already laid out.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Banner sizes: the generic one for the screen, and the banner's own adaptive one. */
public final class TTPAdSizeFactory {
    private TTPAdSizeFactory() {
    }

    /** Full screen width; 50 dp high, or 32 dp in landscape. */
    public static TTPAdSize createGenericAdSize(Activity activity, boolean landscape) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Divides pixels by density to get dp, e.g. 1080 px at density 2.625 gives 411.43, rounded
        // to 411 dp wide.
        return new TTPAdSize(Math.round(metrics.widthPixels / metrics.density), landscape ? 32 : 50);
    }

    /** The size that the banner itself takes once it is laid out. */
    public static TTPAdSize createAdaptiveBannersAdSize(TTPBannerAd bannerAd) {
        android.view.View view = bannerAd.getAdView();
        float density = view.getResources().getDisplayMetrics().density;
        // Reads the view's laid-out size, so a view that has not been laid out yet gives 0 by 0.
        return new TTPAdSize(Math.round(view.getWidth() / density), Math.round(view.getHeight() / density));
    }
}
