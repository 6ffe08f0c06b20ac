/*
 * Forwards Bridge calls to a FeedAdListener by switching on the method id and unpacking the
 * ValueSet slots. Id 164101 delivers onError from an int code in slot 0 and a String message in
 * slot 1. Id 164102 delivers onFeedAdLoad with one FeedAdImpl per Bridge in the slot 0 list.
 * Unknown ids go straight to onCallFinished with no listener call.
 */
package com.bytedance.sdk.openadsdk.oz.callback.bridge;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.model.wrapper.ad.FeedAdImpl;

import java.util.ArrayList;
import java.util.List;

public class FeedAdBridge implements Bridge {

    private final TTAdNative.FeedAdListener listener;

    private ValueSet valueSet;

    public FeedAdBridge(TTAdNative.FeedAdListener listener0) {
        listener = listener0;
        valueSet = BridgeValues.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int methodId, ValueSet values0, Class<T> returnType) {
        // A null listener returns before any decoding and before onCallFinished.
        if (listener == null) {
            return null;
        }

        switch (methodId) {
            case 164101:
                int code0 = values0.intValue(0);
                String message0 = values0.objectValue(1, String.class);
                listener.onError(code0, message0);
                break;
            case 164102:
                List<Bridge> bridges0 = values0.objectValue(0, List.class);
                if (bridges0 == null) {
                    bridges0 = new ArrayList<>(0);
                }

                List<TTFeedAd> ads = new ArrayList<>();
                // Each element must be a Bridge because the loop casts it. For example, two
                // bridges in give two FeedAdImpl wrappers in the same order.
                for (Bridge bridge0 : bridges0) {
                    FeedAdImpl ad0 = new FeedAdImpl(bridge0);
                    ads.add(ad0);
                }
                listener.onFeedAdLoad(ads);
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
