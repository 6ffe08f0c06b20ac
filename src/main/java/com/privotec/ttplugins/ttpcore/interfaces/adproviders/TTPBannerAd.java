/*
 * Wraps one mediation banner view: it takes a size, unit id and listener, loads, and forwards
 * pause, resume, show and hide to the banner.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.view.View;

/** A banner of the mediation. */
public interface TTPBannerAd extends TTPAd {
    View getAdView();

    void setAdSize(TTPAdSize adSize);

    void setAdUnitId(String adUnitId);

    void setListener(TTPBannerAdListener listener);

    void loadAd(String adUnitId);

    void onPause();

    void onResume();

    void notifyShow();

    void notifyHide();
}
