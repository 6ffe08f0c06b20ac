/*
 * Load events for a rewarded video; a failure gives the error first, which is the reverse of the
 * interstitial callback.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

/** Told how a rewarded video's load went. */
public interface TTPRewardedAdLoadCallback {
    void onAdLoaded(String source);

    void onAdFailedToLoad(String error, String source);

    void onAdRevenueReceived(double adRevenueValue);
}
