/*
 * Bridges NativeAdListener callbacks. call reads the method id, decodes the ValueSet, and invokes
 * onError for 143101 (int code in slot 0, String message in slot 1) or onNativeAdLoad for 143102
 * (a List of Bridge objects in slot 0, each wrapped in a NativeAdImpl). Ids outside these two
 * invoke no listener method. values() returns the default set assigned in the constructor.
 */
package com.bytedance.sdk.openadsdk.oz.callback.bridge;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.model.wrapper.ad.NativeAdImpl;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBridge implements Bridge {

    private final TTAdNative.NativeAdListener listener;

    private ValueSet valueSet;

    public NativeAdBridge(TTAdNative.NativeAdListener listener0) {
        listener = listener0;
        valueSet = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int methodId, ValueSet values0, Class<T> returnType) {
        // Returning here bypasses onCallFinished, so the hook only sees calls made while a
        // listener is present.
        if (listener == null) {
            return null;
        }

        switch (methodId) {
            case 143101:
                int code0 = values0.intValue(0);
                String message0 = values0.objectValue(1, String.class);
                listener.onError(code0, message0);
                break;
            case 143102:
                List<Bridge> bridges0 = values0.objectValue(0, List.class);
                // Null becomes an empty list, so the listener is still notified, with no ads.
                if (bridges0 == null) {
                    bridges0 = new ArrayList<>(0);
                }

                List<TTNativeAd> ads = new ArrayList<>();
                for (Bridge bridge0 : bridges0) {
                    NativeAdImpl ad0 = new NativeAdImpl(bridge0);
                    ads.add(ad0);
                }
                listener.onNativeAdLoad(ads);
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
