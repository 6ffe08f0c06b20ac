/*
 * Callbacks for a rewarded interstitial ad: readiness, shown, show failure, and close with JSON
 * result data.
 */
package com.privotec.ttplugins.tt_plugins_rewardedinterstitials;

import org.json.JSONObject;

public interface TTPRewardedInterstitialsDelegate {
    void onClosedWithResult(JSONObject data_);
    void onShowFailed();
    void adIsReady();
    void adIsNotReady();
    void onShown();
}
