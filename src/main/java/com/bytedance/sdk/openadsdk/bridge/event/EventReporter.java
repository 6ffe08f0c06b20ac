/*
 * Packs each report's arguments into numbered slots and sends them to the bridge under a fixed
 * numeric call id, with Void.class as the result type. Every report method builds a fresh
 * BridgeValues, so calls share only the bridge reference and can come in any order.
 */
package com.bytedance.sdk.openadsdk.bridge.event;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * Forwards events to the bridge, each under its own call id.
 */
public class EventReporter {
    /**
     * Never null after construction, because a null argument is replaced by
     * BridgeValues.emptyBridge, so the report methods call it without checks.
     */
    private final Bridge bridge;

    public EventReporter(Bridge bridge) {
        if (bridge == null) {
            bridge = BridgeValues.emptyBridge;
        }
        this.bridge = bridge;
    }

    public void reportPlayable(long playTotal, long percent, String isComplete,
                               String isAutoPlay) {
        // Slots 0 to 3 follow the parameter order, and the slot index is the only link between an
        // argument and its place in the payload. Swapping put indices changes what the bridge sees
        // in each slot.
        BridgeValues values = BridgeValues.create(4);
        values.put(0, playTotal);
        values.put(1, percent);
        values.put(2, isComplete);
        values.put(3, isAutoPlay);
        bridge.call(221103, values.build(), Void.class);
    }

    public void reportClose() {
        // There are no arguments, so a payload created with size 0 is sent under its call id.
        BridgeValues values = BridgeValues.create(0);
        bridge.call(221101, values.build(), Void.class);
    }

    public void reportLanding(long percent, long duration, String loadStatus, String url) {
        BridgeValues values = BridgeValues.create(4);
        values.put(0, percent);
        values.put(1, duration);
        values.put(2, loadStatus);
        values.put(3, url);
        bridge.call(221104, values.build(), Void.class);
    }

    public void reportDownload(long percent, long duration, String type, String packageName) {
        BridgeValues values = BridgeValues.create(4);
        values.put(0, percent);
        values.put(1, duration);
        values.put(2, type);
        values.put(3, packageName);
        bridge.call(221102, values.build(), Void.class);
    }

    /**
     * Three slots here with no duration, unlike the four-slot landing and download reports.
     */
    public void reportInstall(long percent, String type, String packageName) {
        BridgeValues values = BridgeValues.create(3);
        values.put(0, percent);
        values.put(1, type);
        values.put(2, packageName);
        bridge.call(221105, values.build(), Void.class);
    }

    public void reportAppOpen(String type, String packageName) {
        BridgeValues values = BridgeValues.create(2);
        values.put(0, type);
        values.put(1, packageName);
        bridge.call(221106, values.build(), Void.class);
    }
}
