/*
 * Adds only a settable response listener to BaseAd's destroy flag; setting it again replaces the
 * previous listener.
 */
package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.unified.BaseAd;

/** The SDK's banner ad as the media app holds it. */
public class BannerAd extends BaseAd {
    private AdResponseListener listener;

    public void setListener(AdResponseListener listener) {
        this.listener = listener;
    }
}
