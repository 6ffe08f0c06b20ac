/*
 * Receives reward-video events. call decodes an integer code and its slot-indexed values, then
 * invokes the matching RewardAdInteractionListener method. The codes and slot layouts mirror the
 * sender in mk.u.f.u.u. Unknown codes fall to the default branch and are ignored. A null listener
 * turns every call into a no-op that also skips the hook. call always returns null, whatever class
 * is requested.
 */
package com.bytedance.sdk.openadsdk.mk.u.u.u;

import valueset.BridgeValues;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class u implements Bridge {

    private final TTRewardVideoAd.RewardAdInteractionListener f;
    private ValueSet u;

    public u(TTRewardVideoAd.RewardAdInteractionListener listener) {
        this.f = listener;
        u = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet values, Class<T> callbackClass) {
        if (f == null) {
            return null;
        }
        switch (code) {
            case 121101:
                f.onAdShow();
                break;
            case 121102:
                f.onAdVideoBarClick();
                break;
            case 121103:
                f.onAdClose();
                break;
            case 121104:
                f.onVideoComplete();
                break;
            case 121105:
                f.onVideoError();
                break;
            // Reads slots 0–4 in the order mk.u.f.u.u writes them: verify flag, amount, reward
            // name, error code, then error message.
            case 121106:
                boolean rewardVerify = values.booleanValue(0);
                int rewardAmount = values.intValue(1);
                String rewardName = values.objectValue(2, String.class);
                int errorCode = values.intValue(3);
                String errorMessage = values.objectValue(4, String.class);
                f.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMessage);
                break;
            case 121107:
                boolean arrivedVerify = values.booleanValue(0);
                int rewardType = values.intValue(1);
                Bundle bundle = values.objectValue(2, Bundle.class);
                f.onRewardArrived(arrivedVerify, rewardType, bundle);
                break;
            case 121108:
                f.onSkippedVideo();
                break;
            default:
                break;
        }
        // Runs for every code, unknown ones included, whenever the listener is non-null.
        u(code, values, callbackClass);
        return null;
    }

    // Hook called after every dispatched call.
    public void u(int code, ValueSet values, Class callbackClass) {

    }

    @Override
    public ValueSet values() {
        return u;
    }
}
