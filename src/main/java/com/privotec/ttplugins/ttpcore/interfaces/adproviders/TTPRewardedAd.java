/*
 * A full-screen ad whose show call also takes a listener told of the reward amount, currency and
 * user id.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.app.Activity;

/** A full-screen ad that rewards the user. */
public interface TTPRewardedAd extends TTPInterstitialAd {
    interface RewardListener {
        void onUserEarnedReward(int amount, String currencyType, String userId);
    }

    void show(Activity activity, RewardListener rewardListener);
}
