/*
 * Routes Bridge calls to a RewardVideoAdListener by method id. Id 124101 reports an error from an
 * int code and a String message in slots 0 and 1. Id 124102 reports a loaded ad, 124103 a cached
 * ad, and 124104 the argument-free cached callback. The ad cases take the single Bridge in slot 0
 * and wrap it in a fresh RewardVideoAdImpl each time. After the switch onCallFinished runs, and
 * the result is always null.
 */
package com.bytedance.sdk.openadsdk.oz.callback.bridge;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.model.wrapper.ad.RewardVideoAdImpl;

public class RewardVideoAdBridge implements Bridge {

    private final TTAdNative.RewardVideoAdListener listener;

    private ValueSet valueSet;

    public RewardVideoAdBridge(TTAdNative.RewardVideoAdListener listener0) {
        listener = listener0;
        valueSet = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int methodId, ValueSet values0, Class<T> returnType) {
        // With no listener the call is dropped, and onCallFinished is skipped as well.
        if (listener == null) {
            return null;
        }

        switch (methodId) {
            case 124101:
                int code0 = values0.intValue(0);
                String message0 = values0.objectValue(1, String.class);
                listener.onError(code0, message0);
                break;
            case 124102:
                Bridge bridge0 = values0.objectValue(0, Bridge.class);
                RewardVideoAdImpl ad0 = new RewardVideoAdImpl(bridge0);
                listener.onRewardVideoAdLoad(ad0);
                break;
            case 124103:
                Bridge bridge1 = values0.objectValue(0, Bridge.class);
                RewardVideoAdImpl ad1 = new RewardVideoAdImpl(bridge1);
                listener.onRewardVideoCached(ad1);
                break;
            // This id needs no arguments, so values0 is not read.
            case 124104:
                listener.onRewardVideoCached();
                break;
        }
        onCallFinished(methodId, values0, returnType);
        return null;
    }

    // Hook run after every dispatched call.
    public void onCallFinished(int methodId, ValueSet values0, Class returnType) {
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
