/*
 * Callback bound to one VivoPayChannel that receives the vivo union SDK's channel-info read result
 * as a string; handling happens in the native onReadResult.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class VivoPayChannel$ChannelInfoListener implements ChannelInfoCallback {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x225);
    }

    public VivoPayChannel$ChannelInfoListener(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void onReadResult(final String channelInfo);
}
