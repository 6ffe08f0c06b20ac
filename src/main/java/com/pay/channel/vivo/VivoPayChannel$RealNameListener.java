/*
 * Receives the vivo SDK's real-name info lookup for one VivoPayChannel: success reports whether
 * verification is needed plus an int code, failure carries nothing, and both handlers are native.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public class VivoPayChannel$RealNameListener implements VivoRealNameInfoCallback {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x106);
    }

    public VivoPayChannel$RealNameListener(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void onGetRealNameInfoSucc(final boolean needRealNameVertify, final int errorCode);

    @Override
    public native void onGetRealNameInfoFailed();
}
