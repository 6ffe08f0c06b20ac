/*
 * Manages the banner on the plug-ins' side. It works out sizes for the orientation, sets banners
 * up with a key, and requests one. It reports show and hide, exposes the view and its sizes as
 * width-height pairs, and builds the event data.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.util.Pair;
import android.view.View;

import org.json.JSONObject;

/** Sets up, loads and shows the banner. */
public interface TTPBannersAdProvider {
    void calculateBannerSizes(boolean landscape);

    void initBanners();

    boolean isInitialized();

    void setAdKey(String adKey);

    void setListener(TTPBannersListener listener);

    void requestBanner();

    void notifyShow();

    void notifyHide();

    View getAdView();

    int getHeightInPixels();

    Pair<Integer, Integer> getHouseAdsBannerSize();

    Pair<Integer, Integer> getRealBannerSize();

    JSONObject getAdShowEventParameters();

    JSONObject createFirebaseAdImpressionEvent();
}
