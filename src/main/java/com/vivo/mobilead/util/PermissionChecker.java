/*
 * Two static pass-throughs to TTAdSdk, so loaders ask about that SDK's start-up state and get its
 * manager in one place.
 */
package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** The other network's SDK as the SDK's loaders reach it: whether it has started, and its manager. */
public class PermissionChecker {
    public static boolean isReady() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
