/*
 * Stores the media's response listener for a splash ad; a later setListener call replaces the
 * earlier one.
 */
package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.unified.BaseAd;

/** The SDK's splash ad as the media app holds it. */
public class SplashAd extends BaseAd {
    private AdResponseListener listener;

    public void setListener(AdResponseListener listener) {
        this.listener = listener;
    }
}
