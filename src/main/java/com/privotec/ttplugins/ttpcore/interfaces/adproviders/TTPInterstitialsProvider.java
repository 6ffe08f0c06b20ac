/*
 * Loads a full-screen ad by key and shows it at a named location. It reports the ad's network,
 * whether it may show offline, and its event data.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

/** Loads and shows one full-screen ad at a time. */
public interface TTPInterstitialsProvider {
    void setListener(TTPInterstitialsListener listener);

    void loadAd(String key);

    boolean loaded();

    void show(String location);

    String getAdNetwork();

    boolean canShowWithoutInternetConnection();

    JSONObject getAdShowEventParameters();

    JSONObject createFirebaseAdImpressionEvent();
}
