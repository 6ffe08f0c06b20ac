/*
 * Sends a count and a callback object across a Bridge under code 122101. The receiver in
 * mk.u.u.u.f reads slot 0 as an int and wraps slot 1 as a Bridge.
 */
package com.bytedance.sdk.openadsdk.mk.u.f.u;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;

public class f {

    private final Bridge u;

    public f(Bridge bridge) {
        this.u = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }

    public void u(int count, com.bytedance.sdk.openadsdk.c.u.u.f.u.u callback) {
        BridgeValues valueSet = BridgeValues.create(2);
        valueSet.putInt(0, count);
        valueSet.putObject(1, callback);
        u.call(122101, valueSet.build(), Void.class);
    }
}
