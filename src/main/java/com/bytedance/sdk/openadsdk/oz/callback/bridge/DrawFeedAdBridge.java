/*
 * Turns Bridge calls into DrawFeedAdListener callbacks. call switches on an integer method id,
 * reads positional arguments from the ValueSet and invokes the listener. Id 172101 carries an
 * error code in slot 0 and a message in slot 1. Id 172102 carries a list of ad bridges, and each
 * one is wrapped in a DrawFeedAdImpl. Any other id reaches no callback, but onCallFinished still
 * runs afterwards, and call always returns null.
 */
package com.bytedance.sdk.openadsdk.oz.callback.bridge;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.model.wrapper.ad.DrawFeedAdImpl;

import java.util.ArrayList;
import java.util.List;

public class DrawFeedAdBridge implements Bridge {

    private final TTAdNative.DrawFeedAdListener listener;

    private ValueSet valueSet;

    public DrawFeedAdBridge(TTAdNative.DrawFeedAdListener listener0) {
        listener = listener0;
        valueSet = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int methodId, ValueSet values0, Class<T> returnType) {
        // This early return also skips onCallFinished.
        if (listener == null) {
            return null;
        }

        switch (methodId) {
            case 172101:
                int code0 = values0.intValue(0);
                String message0 = values0.objectValue(1, String.class);
                listener.onError(code0, message0);
                break;
            case 172102:
                List<Bridge> bridges0 = values0.objectValue(0, List.class);
                // A missing list becomes empty, so the listener still receives onDrawFeedAdLoad,
                // with zero ads.
                if (bridges0 == null) {
                    bridges0 = new ArrayList<>(0);
                }

                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (Bridge bridge0 : bridges0) {
                    DrawFeedAdImpl ad0 = new DrawFeedAdImpl(bridge0);
                    ads.add(ad0);
                }
                listener.onDrawFeedAdLoad(ads);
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
