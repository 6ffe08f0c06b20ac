/*
 * Stores the media's response listener for an interstitial ad; a later setListener call replaces
 * the earlier listener.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.unified.BaseAd;

/** The SDK's interstitial ad as the media app holds it. */
public class InterstitialAd extends BaseAd {
    private AdResponseListener listener;

    public void setListener(AdResponseListener listener) {
        this.listener = listener;
    }
}
