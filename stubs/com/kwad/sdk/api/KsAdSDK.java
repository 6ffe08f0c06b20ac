// Stand-in for another ad network's SDK entry (com.kwad, not served by any registry): only the
// members that the project calls. No such SDK runs here: it reports no version; its load manager
// is the stand-in KsLoadManager.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static String getSDKVersion() {
        return "";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
