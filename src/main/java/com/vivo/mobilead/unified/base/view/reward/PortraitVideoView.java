/*
 * Adds nothing to BaseAdView2; the whole portrait layout, playback and reward logic come from the
 * base class.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;

/**
 * The reward view of an action-type-45 ad in portrait (the factory's default for it); its landscape and large-card
 * forms ({@link DialogAdView}, {@link SuperBannerAdView}) add their panels to it.
 */
public class PortraitVideoView extends BaseAdView2 {
    public PortraitVideoView(Context context) {
        super(context);
    }
}
