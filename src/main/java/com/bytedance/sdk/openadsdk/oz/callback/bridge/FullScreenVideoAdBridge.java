/*
 * Dispatches Bridge calls to a FullScreenVideoAdListener, choosing the callback by method id. Id
 * 132101 reports an error from an int code in slot 0 and a String in slot 1. Id 132102 reports a
 * loaded ad, 132103 a cached ad, and 132104 the cached callback with no arguments. The two ad
 * cases read a single Bridge from slot 0 and wrap it in a new FullScreenVideoAdImpl.
 * onCallFinished runs after each dispatch that gets past the null-listener check.
 */
package com.bytedance.sdk.openadsdk.oz.callback.bridge;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.model.wrapper.ad.FullScreenVideoAdImpl;

public class FullScreenVideoAdBridge implements Bridge {

    private final TTAdNative.FullScreenVideoAdListener listener;

    private ValueSet valueSet;

    public FullScreenVideoAdBridge(TTAdNative.FullScreenVideoAdListener listener0) {
        listener = listener0;
        valueSet = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int methodId, ValueSet values0, Class<T> returnType) {
        if (listener == null) {
            return null;
        }

        switch (methodId) {
            case 132101:
                int code0 = values0.intValue(0);
                String message0 = values0.objectValue(1, String.class);
                listener.onError(code0, message0);
                break;
            case 132102:
                Bridge bridge0 = values0.objectValue(0, Bridge.class);
                FullScreenVideoAdImpl ad0 = new FullScreenVideoAdImpl(bridge0);
                listener.onFullScreenVideoAdLoad(ad0);
                break;
            // A new wrapper is built here too, so the ad passed to the cached callback is a
            // different object from the one passed on load.
            case 132103:
                Bridge bridge1 = values0.objectValue(0, Bridge.class);
                FullScreenVideoAdImpl ad1 = new FullScreenVideoAdImpl(bridge1);
                listener.onFullScreenVideoCached(ad1);
                break;
            case 132104:
                listener.onFullScreenVideoCached();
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
