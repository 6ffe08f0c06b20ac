/*
 * Receives an app-open ad's load, show, impression, click and close events, each naming its
 * network except a show failure, plus raw impression revenue data as JSON.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

/** An app-open ad's events. */
public interface TTPAppOpenListener {
    void onAdLoaded(String adNetwork);

    void onAdFailedToLoad(String adNetwork, String error);

    void onAdShown(String adNetwork);

    void onAdFailedToShow(String error);

    void onAdImpression(String adNetwork);

    void onAdClicked(String adNetwork);

    void onAdClosed(String adNetwork);

    void onILRD(JSONObject data);
}
