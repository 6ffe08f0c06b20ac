/*
 * Single callback for an earned reward, with its amount, currency and source.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** Told of a reward the user earned. */
public interface TTPRewardedAdsListener {
    void onUserEarnedReward(int amount, String currencyType, String source);
}
