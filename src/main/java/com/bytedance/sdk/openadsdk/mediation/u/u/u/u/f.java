/*
 * Holds a Bridge for later calls, and puts BridgeValues.DEFAULT_BRIDGE in its place when the
 * constructor receives null.
 */
package com.bytedance.sdk.openadsdk.mediation.u.u.u.u;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;

public class f {

    private final Bridge u;

    public f(Bridge bridge) {
        this.u = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }
}
