/*
 * Loads a full-screen ad for an ad unit in an activity, reports whether it is loaded, and shows
 * it.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.app.Activity;

/** A full-screen ad of the mediation. */
public interface TTPInterstitialAd extends TTPAd {
    void setAdListener(TTPInterstitialAdListener listener);

    void loadAd(Activity activity, String adUnitId);

    boolean isLoaded();

    void show(Activity activity);
}
