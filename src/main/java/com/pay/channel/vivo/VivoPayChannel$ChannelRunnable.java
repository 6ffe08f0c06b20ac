/*
 * Runnable holding one VivoPayChannel in a final field; its native run method does the work
 * against that channel.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$ChannelRunnable implements Runnable {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x1C0);
    }

    public VivoPayChannel$ChannelRunnable(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
