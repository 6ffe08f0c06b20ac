/*
 * Takes one listener that hears both the full-screen events and the reward.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** A full-screen provider of rewarded interstitials. */
public interface TTPRewardedInterstitialsProvider extends TTPInterstitialsProvider {
    void setListener(TTPRewardedInterstitialsListener listener);
}
