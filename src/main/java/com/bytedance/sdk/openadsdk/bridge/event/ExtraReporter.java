/*
 * Sends a caller-supplied map of extras, tagged with an int type, to the bridge under call id
 * 100101 as a two-slot payload.
 */
package com.bytedance.sdk.openadsdk.bridge.event;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Map;

/**
 * Forwards a typed map of extras to the bridge.
 */
public class ExtraReporter {

    private final Bridge bridge;

    public ExtraReporter(Bridge bridge) {
        // A null bridge falls back to BridgeValues.emptyBridge, so reportExtras needs no null
        // check.
        if (bridge == null)
            bridge = BridgeValues.emptyBridge;
        this.bridge = bridge;
    }

    public void reportExtras(int type, Map values) {
        BridgeValues builder = BridgeValues.create(2);
        builder.put(0, type);
        builder.put(1, values);
        bridge.call(100101, builder.build(), Void.class);
    }
}
