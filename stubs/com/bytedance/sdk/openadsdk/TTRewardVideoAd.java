// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

/**
 * Unlike the SDK's interface, this declares no ad methods, such as showing the ad or setting its
 * listener, only the nested listener types.
 */
public interface TTRewardVideoAd {
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage);

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extra);

        void onSkippedVideo();
    }

    interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int count, Callback callback);

        /** What the controller answers through; the bridge relays it back. */
        interface Callback {
        }
    }
}
