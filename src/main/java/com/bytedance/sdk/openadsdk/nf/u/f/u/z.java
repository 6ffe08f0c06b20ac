/*
 * Sends express video events, calling the bridge with codes 152101–152107, which nf.u.u.u.z
 * dispatches to ExpressVideoAdListener. Methods without parameters send an empty value set. The
 * two overloads pass error codes as ints and playback progress as longs, in slots 0 and 1.
 */
package com.bytedance.sdk.openadsdk.nf.u.f.u;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;

public class z {

    private final Bridge u;

    public z(Bridge bridge) {
        this.u = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }

    public void ci() {
        BridgeValues valueSet = BridgeValues.create(0);
        u.call(152107, valueSet.build(), Void.class);
    }

    public void f() {
        BridgeValues valueSet = BridgeValues.create(0);
        u.call(152103, valueSet.build(), Void.class);
    }

    public void it() {
        BridgeValues valueSet = BridgeValues.create(0);
        u.call(152105, valueSet.build(), Void.class);
    }

    public void u() {
        BridgeValues valueSet = BridgeValues.create(0);
        u.call(152101, valueSet.build(), Void.class);
    }

    public void z() {
        BridgeValues valueSet = BridgeValues.create(0);
        u.call(152104, valueSet.build(), Void.class);
    }

    public void u(int errorCode, int extraCode) {
        BridgeValues valueSet = BridgeValues.create(2);
        valueSet.putInt(0, errorCode);
        valueSet.putInt(1, extraCode);
        u.call(152102, valueSet.build(), Void.class);
    }

    /**
     * The receiver reads both slots with longValue: current goes in slot 0 and total in slot 1,
     * matching the argument order of onProgressUpdate.
     */
    public void u(long current, long total) {
        BridgeValues valueSet = BridgeValues.create(2);
        valueSet.putLong(0, current);
        valueSet.putLong(1, total);
        u.call(152106, valueSet.build(), Void.class);
    }
}
