// Stand-in for the other ad network's ad loader (not served by any registry). The network is not
// rebuilt: a native-express request is answered on the main thread with one StandInExpressAd per
// ad asked, made in the loader's context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

class StandInAdNative implements TTAdNative {
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeExpressAdLoad(Collections.singletonList(new StandInExpressAd(context))));
    }
}
