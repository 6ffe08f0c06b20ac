/*
 * Wraps a Bridge, or DEFAULT_BRIDGE if given null, and exposes two int queries. Each query sends
 * an empty value set under its own code and unboxes the reply to int.
 */
package com.bytedance.sdk.openadsdk.mediation.u.u.u.u;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;

public class u {

    private final Bridge u;

    public u(Bridge bridge) {
        this.u = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }

    public int f() {
        BridgeValues obtain = BridgeValues.create(0);
        return (int) u.call(271032, obtain.build(), int.class);
    }

    public int u() {
        BridgeValues obtain = BridgeValues.create(0);
        return (int) u.call(271027, obtain.build(), int.class);
    }
}
