/*
 * Adds to the shared ad events a show failure message, a revenue amount, and the paid ad with its
 * revenue data.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** The full-screen ads' listener: the common events plus show failure and revenue. */
public interface TTPInterstitialAdListener extends TTPAdListener {
    void onShowFailed(String errorMessage);

    void onAdRevenueReceived(double revenue);

    void onAdRevenuePaid(TTPAd ad, TTPILRDData ilrdData);
}
