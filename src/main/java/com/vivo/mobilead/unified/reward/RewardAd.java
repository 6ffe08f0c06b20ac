/*
 * Stores the media's response listener for a reward video ad; a later setListener call replaces
 * the earlier one.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.unified.BaseAd;

/** The SDK's reward video ad as the media app holds it. */
public class RewardAd extends BaseAd {
    private AdResponseListener listener;

    public void setListener(AdResponseListener listener) {
        this.listener = listener;
    }
}
