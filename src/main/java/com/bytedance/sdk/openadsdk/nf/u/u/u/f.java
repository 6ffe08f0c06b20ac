/*
 * Adapts an ExpressAdInteractionListener to Bridge. call switches on the code and unpacks
 * slot-indexed values into onAdShow, onAdClicked, onRenderFail or onRenderSuccess. The slot
 * layouts match what nf.u.f.u.f sends for codes 151101–151104. Any other code is ignored, 151105
 * included. A null listener makes every call return null at once and skip the hook. values()
 * returns DEFAULT_VALUES.
 */
package com.bytedance.sdk.openadsdk.nf.u.u.u;

import valueset.BridgeValues;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class f implements Bridge {

    private final TTNativeExpressAd.ExpressAdInteractionListener f;
    private ValueSet u;

    public f(TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener) {
        f = expressAdInteractionListener;
        u = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> callbackClass) {
        if (f == null) {
            return null;
        }
        switch (code) {
            case 151102:
                f.onAdShow(
                        valueSet.objectValue(0, View.class),
                        valueSet.intValue(1));
                break;
            case 151101:
                f.onAdClicked(
                        valueSet.objectValue(0, View.class),
                        valueSet.intValue(1));
                break;
            case 151103:
                // Slot 0 is the view, slot 1 the failure message and slot 2 the integer code, the
                // order that the sender's three-argument u writes.
                f.onRenderFail(
                        valueSet.objectValue(0, View.class),
                        valueSet.objectValue(1, String.class),
                        valueSet.intValue(2));
                break;
            case 151104:
                f.onRenderSuccess(
                        valueSet.objectValue(0, View.class),
                        valueSet.floatValue(1),
                        valueSet.floatValue(2));
                break;
            default:
                break;
        }
        u(code, valueSet, callbackClass);
        return null;
    }

    // Hook called after every dispatched call.
    public void u(int code, ValueSet valueSet, Class callbackClass) {

    }

    @Override
    public ValueSet values() {
        return u;
    }
}
