package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONException;

/**
 * Callbacks for one ad's lifecycle, each given the TTPAd it concerns. Only onLoaded and
 * onILRDDataReceived may throw JSONException, so whoever raises those two events must catch or
 * pass it on; the other callbacks declare no checked exceptions.
 */
public interface TTPAdListener {

    /**
     * This event is called when ad successfully loaded
     *
     * @param ad      An instance of TTPAd
     * @param revenue The revenue did this ad generated
     */
    void onLoaded(TTPAd ad, Double revenue) throws JSONException;

    /**
     * This event is called when an ad failed due to an error
     *
     * @param ad    An instance of TTPAd
     * @param error Error description
     */
    void onFailedToLoad(TTPAd ad, String error);

    /**
     * This event is called when the ad is displayed on screen.
     *
     * @param ad An instance of TTPAd
     */
    void onShown(TTPAd ad);

    /**
     * For the most part, you should prioritize logging events via {@link TTPAdListener#onShown(TTPAd ad)}.
     * The impression event is called when the ad is displayed on screen.
     *
     * @param ad An instance of TTPAd
     */
    void onImpression(TTPAd ad);

    /**
     * This event is called once an ad is clicked
     *
     * @param ad An instance of TTPAd
     */
    void onClick(TTPAd ad);

    /**
     * This event is called when an ad is closed
     *
     * @param ad An instance of TTPAd
     */
    void onClosed(TTPAd ad);

    /**
     * This event is called when ILRD Data is received
     *
     * @param ad       An instance of TTPAd
     * @param ilrdData ILRD Data
     */
    void onILRDDataReceived(TTPAd ad, TTPILRDData ilrdData) throws JSONException;
}
