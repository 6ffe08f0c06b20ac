/*
 * Reports whether the version string from the TTAdSdk ad manager equals the string
 * StringDecryptor.decrypt2 returns for the given arguments, giving a yes-or-no check.
 */
package com.vivo.mobilead.util.sdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.decode.StringDecryptor;

public class TtAdSdkCheck {
    public static boolean isTtAdSdk() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecryptor.decrypt2(new byte[]{}, 163).equals(sdkVersion);
    }
}
