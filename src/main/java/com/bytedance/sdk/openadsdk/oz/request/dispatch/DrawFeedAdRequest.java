/*
 * Sends draw-feed results across a Bridge by packing arguments into positional ValueSets and
 * calling fixed method ids. Id 172101 takes an error code and a message, and 172102 takes the ad
 * list in slot 0.
 */
package com.bytedance.sdk.openadsdk.oz.request.dispatch;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.data.ad.DrawFeedAdData;

import java.util.List;

public class DrawFeedAdRequest {

    private final Bridge bridge;

    public DrawFeedAdRequest(Bridge bridge0) {
        // Callers may pass null, in which case the shared BridgeValues.DEFAULT_BRIDGE receives
        // every report.
        bridge = bridge0 == null ? BridgeValues.DEFAULT_BRIDGE : bridge0;
    }

    public void reportError(int code, String message) {
        BridgeValues values0 = BridgeValues.create(2);
        values0.putInt(0, code);
        values0.putString(1, message);
        bridge.call(172101, values0.build(), Void.class);
    }

    public void reportAds(List<DrawFeedAdData> ads) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, ads);
        bridge.call(172102, values0.build(), Void.class);
    }
}
