/*
 * Adapts a RewardAdPlayAgainController to Bridge, so that calls arriving over the bridge reach the
 * controller. Only code 122101 has an effect: slot 0 becomes the count, and slot 1 is wrapped as a
 * callback before getPlayAgainCondition runs. Any other code is ignored, call always returns null,
 * and values() returns DEFAULT_VALUES.
 */
package com.bytedance.sdk.openadsdk.mk.u.u.u;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class f implements Bridge {

    private final TTRewardVideoAd.RewardAdPlayAgainController f;
    private ValueSet u;

    public f(TTRewardVideoAd.RewardAdPlayAgainController controller) {
        this.f = controller;
        u = BridgeValues.DEFAULT_VALUES;
    }

    // Hook called after every dispatched call.
    public void u(int code, ValueSet valueSet, Class callbackClass) {

    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        // With no controller, call returns at once, before the hook runs.
        if (f == null) {
            return null;
        }
        if (code == 122101) {
            int intValue = valueSet.intValue(0);
            com.bytedance.sdk.openadsdk.c.u.u.u.u.u callback = new com.bytedance.sdk.openadsdk.c.u.u.u.u.u(
                    valueSet.objectValue(1, Bridge.class));
            f.getPlayAgainCondition(intValue, callback);
        }
        u(code, valueSet, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        return u;
    }
}
