/*
 * Load events for an interstitial; on a failure the source comes first, then the error.
 */
package com.privotec.ttplugins.tt_plugins_interstitials.callbacks;

/** Told how an interstitial's load went. */
public interface TTPInterstitialAdLoadCallback {
    void onRequest();

    void onAdLoaded(String source);

    void onAdFailedToLoad(String source, String error);

    void onAdRevenueReceived(double adRevenueValue);
}
