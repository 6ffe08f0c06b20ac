// Stand-in for the other ad network's SDK entry (not served by any registry): only the members
// that the project calls. No such SDK runs here: its manager reports no version; the stand-in
// needs no start, so it counts as started, and its loaders are StandInAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return "";
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        // Always true, even with no init call, whereas the SDK answers true only after its init
        // succeeds.
        return true;
    }
}
