/*
 * Reports reward-video events over a Bridge from the caller's side. Each method packs its
 * arguments into a BridgeValues set by slot index and calls the bridge with a fixed code and a
 * Void result. Codes 121101–121108 match the switch in mk.u.u.u.u, which turns them back into
 * RewardAdInteractionListener callbacks, so any change to a code or slot order here must be made
 * there too. A null bridge is replaced by DEFAULT_BRIDGE.
 */
package com.bytedance.sdk.openadsdk.mk.u.f.u;

import valueset.BridgeValues;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;

public class u {

    private final Bridge u;

    public u(Bridge bridge) {
        this.u = bridge == null ? BridgeValues.DEFAULT_BRIDGE : bridge;
    }

    public void ci() {
        BridgeValues obtain = BridgeValues.create(0);
        u.call(121105, obtain.build(), Void.class);
    }

    public void f() {
        BridgeValues obtain = BridgeValues.create(0);
        u.call(121102, obtain.build(), Void.class);
    }

    public void it() {
        BridgeValues obtain = BridgeValues.create(0);
        u.call(121104, obtain.build(), Void.class);
    }

    public void ln() {
        BridgeValues obtain = BridgeValues.create(0);
        u.call(121108, obtain.build(), Void.class);
    }

    public void u() {
        BridgeValues obtain = BridgeValues.create(0);
        u.call(121101, obtain.build(), Void.class);
    }

    public void z() {
        BridgeValues obtain = BridgeValues.create(0);
        u.call(121103, obtain.build(), Void.class);
    }

    /**
     * Slots 0–4 hold the verify flag, amount, reward name, error code and error message, in the
     * order the receiver reads them back.
     */
    public void u(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
        BridgeValues valueSet = BridgeValues.create(5);
        valueSet.putBoolean(0, rewardVerify);
        valueSet.putInt(1, rewardAmount);
        valueSet.putString(2, rewardName);
        valueSet.putInt(3, errorCode);
        valueSet.putString(4, errorMessage);
        u.call(121106, valueSet.build(), Void.class);
    }

    /**
     * The receiver reads slot 2 back with objectValue(2, Bundle.class) and passes the Bundle to
     * onRewardArrived.
     */
    public void u(boolean rewardVerify, int rewardType, Bundle bundle) {
        BridgeValues obtain = BridgeValues.create(3);
        obtain.putBoolean(0, rewardVerify);
        obtain.putInt(1, rewardType);
        obtain.putObject(2, bundle);
        u.call(121107, obtain.build(), Void.class);
    }
}
