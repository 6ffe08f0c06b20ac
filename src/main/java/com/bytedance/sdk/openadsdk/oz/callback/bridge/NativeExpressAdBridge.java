/*
 * Converts Bridge calls into NativeExpressAdListener callbacks. Method id 153101 passes the int
 * code from slot 0 and the String message from slot 1 to onError. Id 153102 turns the slot 0 list
 * of Bridge objects into NativeExpressAdImpl wrappers, kept in the same order, and hands the new
 * list to onNativeExpressAdLoad. The onCallFinished hook follows every dispatch, including unknown
 * ids, unless the listener is null. call itself always yields null, whatever returnType asks for.
 */
package com.bytedance.sdk.openadsdk.oz.callback.bridge;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.model.wrapper.ad.NativeExpressAdImpl;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdBridge implements Bridge {

    private final TTAdNative.NativeExpressAdListener listener;

    private ValueSet valueSet;

    public NativeExpressAdBridge(TTAdNative.NativeExpressAdListener listener0) {
        listener = listener0;
        valueSet = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int methodId, ValueSet values0, Class<T> returnType) {
        if (listener == null) {
            return null;
        }

        switch (methodId) {
            case 153101:
                int code0 = values0.intValue(0);
                String message0 = values0.objectValue(1, String.class);
                listener.onError(code0, message0);
                break;
            case 153102:
                List<Bridge> bridges0 = values0.objectValue(0, List.class);
                if (bridges0 == null) {
                    bridges0 = new ArrayList<>(0);
                }

                List<TTNativeExpressAd> ads = new ArrayList<>();
                // The enhanced for loop casts each raw element to Bridge, so a list holding
                // anything else throws ClassCastException here.
                for (Bridge bridge0 : bridges0) {
                    NativeExpressAdImpl ad0 = new NativeExpressAdImpl(bridge0);
                    ads.add(ad0);
                }
                listener.onNativeExpressAdLoad(ads);
                break;
        }
        onCallFinished(methodId, values0, returnType);
        return null;
    }

    // Hook run after every dispatched call.
    public void onCallFinished(int methodId, ValueSet values0, Class returnType) {
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
