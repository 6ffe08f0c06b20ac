/*
 * Returns whatever context SdkCore holds, read again at each call rather than cached.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

import com.vivo.unionsdk.SdkCore;

// The context the built-in client runs in.
public class InternalClientHolder {

    public static Context get() {
        return SdkCore.getContext();
    }
}
