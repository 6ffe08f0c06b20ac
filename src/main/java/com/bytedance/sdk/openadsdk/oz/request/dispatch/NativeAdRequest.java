/*
 * Packs native-ad results into ValueSets and sends them over a Bridge. reportError uses id 143101
 * with the code in slot 0 and the message in slot 1, and reportAds uses 143102 with the list in
 * slot 0.
 */
package com.bytedance.sdk.openadsdk.oz.request.dispatch;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.data.ad.NativeAdData;

import java.util.List;

public class NativeAdRequest {

    private final Bridge bridge;

    public NativeAdRequest(Bridge bridge0) {
        // Null falls back to BridgeValues.DEFAULT_BRIDGE.
        bridge = bridge0 == null ? BridgeValues.DEFAULT_BRIDGE : bridge0;
    }

    public void reportError(int code, String message) {
        BridgeValues values0 = BridgeValues.create(2);
        values0.putInt(0, code);
        values0.putString(1, message);
        bridge.call(143101, values0.build(), Void.class);
    }

    public void reportAds(List<NativeAdData> ads) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, ads);
        bridge.call(143102, values0.build(), Void.class);
    }
}
