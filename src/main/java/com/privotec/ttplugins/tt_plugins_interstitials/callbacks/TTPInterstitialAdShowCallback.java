/*
 * Show events for an interstitial, each named by its source, plus the paid event with
 * impression-level data as JSON.
 */
package com.privotec.ttplugins.tt_plugins_interstitials.callbacks;

import org.json.JSONObject;

/** Told how an interstitial's show went. */
public interface TTPInterstitialAdShowCallback {
    void onAdShowedFullScreenContent(String source);

    void onAdFailedToShowFullScreenContent(String source);

    void onAdDismissedFullScreenContent(String source);

    void onAdImpression(String source);

    void onAdClicked(String source);

    void onPaidEvent(JSONObject ilrdData);
}
