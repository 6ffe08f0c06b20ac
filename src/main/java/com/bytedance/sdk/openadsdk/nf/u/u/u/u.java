/*
 * Dispatches like the sibling f, but to an AdInteractionListener, which also receives onAdDismiss
 * under code 151105 with no arguments. Codes 151101–151104 decode the same slots that the sender
 * nf.u.f.u.f writes. A null listener returns null immediately and skips the hook, while unknown
 * codes do nothing but still reach it.
 */
package com.bytedance.sdk.openadsdk.nf.u.u.u;

import valueset.BridgeValues;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class u implements Bridge {

    private final TTNativeExpressAd.AdInteractionListener f;
    private ValueSet u;

    public u(TTNativeExpressAd.AdInteractionListener adInteractionListener) {
        f = adInteractionListener;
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
            case 151105:
                f.onAdDismiss();
                break;
            case 151103:
                f.onRenderFail(
                        valueSet.objectValue(0, View.class),
                        valueSet.objectValue(1, String.class),
                        valueSet.intValue(2));
                break;
            // Width and height arrive as floats in slots 1 and 2, the order that the sender's
            // u(View, float, float) writes them.
            case 151104:
                f.onRenderSuccess(
                        valueSet.objectValue(0, View.class),
                        valueSet.floatValue(1),
                        valueSet.floatValue(2));
                break;
            default:
                break;
        }
        // Runs after the switch for every code once the listener is non-null. The class and method
        // are public and not final, so a subclass can override u to observe calls.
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
