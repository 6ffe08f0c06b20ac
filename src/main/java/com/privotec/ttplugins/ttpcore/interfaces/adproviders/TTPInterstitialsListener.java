/*
 * Receives a full-screen provider's events, each naming its network, plus its raw impression
 * revenue as JSON.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

/** A full-screen ad provider's events, each with the network that sent it. */
public interface TTPInterstitialsListener {
    void onAdLoaded(String source);

    void onAdFailedToLoad(String source, String error);

    void onAdShown(String source);

    void onAdFailedToShow(String source);

    void onAdImpression(String source);

    void onAdClicked(String source);

    void onAdClosed(String source);

    /**
     * Empty by default, so only listeners that want the revenue amount need to override it.
     */
    default void onAdRevenueReceived(double adRevenueValue) {
    }

    void onILRD(JSONObject ilrdData);
}
