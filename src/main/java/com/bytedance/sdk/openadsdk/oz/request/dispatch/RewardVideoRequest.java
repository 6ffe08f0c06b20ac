/*
 * Mirrors RewardVideoAdBridge from the sending side. Each report method fills a ValueSet sized to
 * its argument count and calls the id that the bridge maps to the matching listener callback:
 * 124101 for errors, 124102 for loads, 124103 for a cached ad and 124104 for the argument-free
 * cached callback.
 */
package com.bytedance.sdk.openadsdk.oz.request.dispatch;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.data.ad.RewardVideoAdData;

public class RewardVideoRequest {

    private final Bridge bridge;

    public RewardVideoRequest(Bridge bridge0) {
        bridge = bridge0 == null ? BridgeValues.DEFAULT_BRIDGE : bridge0;
    }

    /**
     * Zero slots here pairs with the no-argument onRewardVideoCached.
     */
    public void reportCacheComplete() {
        BridgeValues values0 = BridgeValues.create(0);
        bridge.call(124104, values0.build(), Void.class);
    }

    public void reportError(int code, String message) {
        BridgeValues values0 = BridgeValues.create(2);
        values0.putInt(0, code);
        values0.putString(1, message);
        bridge.call(124101, values0.build(), Void.class);
    }

    public void reportCached(RewardVideoAdData ad) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, ad);
        bridge.call(124103, values0.build(), Void.class);
    }

    public void reportLoaded(RewardVideoAdData ad) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, ad);
        bridge.call(124102, values0.build(), Void.class);
    }
}
