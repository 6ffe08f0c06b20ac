/*
 * Reports feed-ad load outcomes through a Bridge. Each method builds a ValueSet with one slot per
 * argument and calls a fixed id, and the call's return value is ignored.
 */
package com.bytedance.sdk.openadsdk.oz.request.dispatch;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.data.ad.FeedAdData;

import java.util.List;

public class FeedAdRequest {

    private final Bridge bridge;

    public FeedAdRequest(Bridge bridge0) {
        bridge = bridge0 == null ? BridgeValues.DEFAULT_BRIDGE : bridge0;
    }

    /**
     * The slot order, with the code at 0 and the message at 1, is the layout FeedAdBridge reads
     * for id 164101.
     */
    public void reportError(int code, String message) {
        BridgeValues values0 = BridgeValues.create(2);
        values0.putInt(0, code);
        values0.putString(1, message);
        bridge.call(164101, values0.build(), Void.class);
    }

    public void reportAds(List<FeedAdData> ads) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, ads);
        bridge.call(164102, values0.build(), Void.class);
    }
}
