/*
 * Reports whether the version string from KsAdSDK.getSDKVersion() equals the string returned by
 * StringDecryptor.decrypt2 for the given arguments.
 */
package com.vivo.mobilead.util.sdk;

import com.kwad.sdk.api.KsAdSDK;

import app.decode.StringDecryptor;

public class KsAdSdkCheck {
    public static boolean isKsAdSdk() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        return StringDecryptor.decrypt2(new byte[]{}, 240).equals(sdkVersion);
    }
}
