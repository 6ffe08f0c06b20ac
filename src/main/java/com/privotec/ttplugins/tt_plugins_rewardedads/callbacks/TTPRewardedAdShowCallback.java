/*
 * Show events for a rewarded video, most with the source and the ad's id. The show failure alone
 * leads with the ad network, and the reward carries its amount, type and source.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

import org.json.JSONObject;

/** Told how a rewarded video's show went, with the ad's id. */
public interface TTPRewardedAdShowCallback {
    void onAdShowedFullScreenContent(String source, String adId);

    void onAdFailedToShowFullScreenContent(String adNetwork, String adId, String source);

    void onAdDismissedFullScreenContent(String source, String adId);

    void onAdImpression(String source, String adId);

    void onAdClicked(String source, String adId);

    void onPaidEvent(JSONObject ilrdData);

    void onUserEarnedReward(int rewardAmount, String rewardType, String source);
}
