/*
 * Sends express-ad interaction events. Each method packs a View and its event data into a
 * slot-indexed BridgeValues set and calls the bridge with a fixed code. The receivers in nf.u.u.u
 * map 151102 to onAdShow, 151101 to onAdClicked, 151103 to onRenderFail and 151104 to
 * onRenderSuccess, and they read the slots in this same order.
 */
package com.bytedance.sdk.openadsdk.nf.u.f.u;

import valueset.BridgeValues;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;

public class f {

    private final Bridge u;

    public f(Bridge bridge) {
        this.u = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }

    /**
     * Reports a show (151102), while u below reports a click (151101). Both put the view in slot 0
     * and the type in slot 1.
     */
    public void f(View view, int type) {
        BridgeValues normalValue = BridgeValues.create(2);
        normalValue.putObject(0, view);
        normalValue.putInt(1, type);
        u.call(151102, normalValue.build(), Void.class);
    }

    public void u(View view, int type) {
        BridgeValues normalValue = BridgeValues.create(2);
        normalValue.putObject(0, view);
        normalValue.putInt(1, type);
        u.call(151101, normalValue.build(), Void.class);
    }

    public void u(View view, String message, int code) {
        BridgeValues normalValue = BridgeValues.create(3);
        normalValue.putObject(0, view);
        normalValue.putString(1, message);
        normalValue.putInt(2, code);
        u.call(151103, normalValue.build(), Void.class);
    }

    public void u(View view, float width, float height) {
        BridgeValues normalValue = BridgeValues.create(3);
        normalValue.putObject(0, view);
        normalValue.putFloat(1, width);
        normalValue.putFloat(2, height);
        u.call(151104, normalValue.build(), Void.class);
    }
}
