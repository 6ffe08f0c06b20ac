/*
 * Adapts an ExpressVideoAdListener to Bridge, turning codes 152101–152108 into the listener's
 * video callbacks. Codes 152101–152107 match the sender nf.u.f.u.z, and 152108 maps to
 * onClickRetry with no arguments. Error details come from int slots 0 and 1, and progress from
 * long slots 0 and 1. A null listener makes call return null at once without the hook. call
 * returns null for every code.
 */
package com.bytedance.sdk.openadsdk.nf.u.u.u;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class z implements Bridge {

    private final TTNativeExpressAd.ExpressVideoAdListener f;
    private ValueSet u;

    public z(TTNativeExpressAd.ExpressVideoAdListener expressVideoAdListener) {
        f = expressVideoAdListener;
        u = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> callbackClass) {
        if (f == null) {
            return null;
        }
        switch (code) {
            case 152107:
                f.onVideoAdComplete();
                break;
            case 152103:
                f.onVideoAdStartPlay();
                break;
            case 152105:
                f.onVideoAdContinuePlay();
                break;
            case 152101:
                f.onVideoLoad();
                break;
            // Slot 0 is the error code and slot 1 the extra code, as the sender's u(int, int)
            // writes them.
            case 152102:
                f.onVideoError(
                        valueSet.intValue(0),
                        valueSet.intValue(1));
                break;
            case 152104:
                f.onVideoAdPaused();
                break;
            // Reads the current position, then the total, with longValue, in the order and type
            // that the sender's u(long, long) uses.
            case 152106:
                f.onProgressUpdate(
                        valueSet.longValue(0),
                        valueSet.longValue(1));
                break;
            case 152108:
                f.onClickRetry();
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
