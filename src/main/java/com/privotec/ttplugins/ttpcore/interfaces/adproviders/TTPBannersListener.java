/*
 * Receives a banner provider's events; only a load names its network, and impression revenue comes
 * as raw JSON.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

/** A banner provider's events. */
public interface TTPBannersListener {
    void onAdLoaded(String adNetwork);

    void onAdFailedToLoad(String error);

    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdOpened();

    void onILRD(JSONObject data);
}
