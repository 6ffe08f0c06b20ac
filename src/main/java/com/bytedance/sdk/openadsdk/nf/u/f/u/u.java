/*
 * Subclass of f that keeps its own reference to the bridge, also falling back to DEFAULT_BRIDGE on
 * null.
 */
package com.bytedance.sdk.openadsdk.nf.u.f.u;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;

public class u extends f {

    private final Bridge u;

    public u(Bridge bridge) {
        super(bridge);
        this.u = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }
}
