/*
 * Adds a reward listener alongside a full-screen provider's own listener.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** A full-screen provider whose ads reward. */
public interface TTPRewardedAdsProvider extends TTPInterstitialsProvider {
    void setListener(TTPRewardedAdsListener listener);
}
