/*
 * Reports whether the name returned by PathRenderer.getSdkName() equals the string
 * StringDecoderB.decode returns for the given arguments.
 */
package com.vivo.mobilead.util.sdk;

import render.PathRenderer;

import app.decode.StringDecoderB;

public class SdkNameCheck {
    public static boolean matchesSdkName() {
        String sdkName = PathRenderer.getSdkName();
        return StringDecoderB.decode(new byte[]{}, 226).equals(sdkName);
    }
}
