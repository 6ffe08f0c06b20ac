/*
 * Adds nothing to BaseAdView2: layout, playback, reward and clicks all come from the base class.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;

/**
 * The reward view of a new-style action-type-45 ad; its side and large-card forms ({@link SideBannerView},
 * {@link SuperBiggerBannerView}) add their panels to it.
 */
public class BannerAdView extends BaseAdView2 {
    public BannerAdView(Context context) {
        super(context);
    }
}
