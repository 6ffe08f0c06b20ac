// Stand-in for another ad network's SDK entry (com.kwad, not served by any registry): only the
// members that the project calls. No such SDK runs here: it reports no version.
package com.kwad.sdk.api;

public class KsAdSDK {

    public static String getSDKVersion() {
        return "";
    }
}
