/*
 * Sends splash-ad events across a Bridge using method ids 114102 to 114105, in turn a loaded ad,
 * settings, a preloaded ad, and an ad together with settings. Each method sizes its ValueSet to
 * its argument count and puts the arguments in parameter order.
 */
package com.bytedance.sdk.openadsdk.oz.request.dispatch;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.data.ad.SplashAdData;
import com.bytedance.sdk.openadsdk.model.data.ad.SplashAdSettings;

public class SplashAdRequest {

    private final Bridge bridge;

    public SplashAdRequest(Bridge bridge0) {
        // The field is final, so this fallback is fixed at construction.
        bridge = bridge0 == null ? BridgeValues.DEFAULT_BRIDGE : bridge0;
    }

    public void reportPreloaded(SplashAdData ad) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, ad);
        bridge.call(114104, values0.build(), Void.class);
    }

    public void reportLoaded(SplashAdData ad) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, ad);
        bridge.call(114102, values0.build(), Void.class);
    }

    public void reportSettings(SplashAdSettings settings) {
        BridgeValues values0 = BridgeValues.create(1);
        values0.putObject(0, settings);
        bridge.call(114103, values0.build(), Void.class);
    }

    public void reportLoadedWithSettings(SplashAdData ad, SplashAdSettings settings) {
        // Two slots are used, the ad at 0 and the settings at 1, the same order as the parameters.
        BridgeValues values0 = BridgeValues.create(2);
        values0.putObject(0, ad);
        values0.putObject(1, settings);
        bridge.call(114105, values0.build(), Void.class);
    }
}
