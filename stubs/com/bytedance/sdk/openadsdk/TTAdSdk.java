// Stand-in for the other ad network's SDK entry (not served by any registry): only the members
// that the project calls. No such SDK runs here: its manager reports no version.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = () -> "";

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
