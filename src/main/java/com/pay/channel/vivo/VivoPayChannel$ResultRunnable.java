/*
 * Runnable bound to one VivoPayChannel through a final field; its native run method performs the
 * work for that channel.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$ResultRunnable implements Runnable {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x26);
    }

    public VivoPayChannel$ResultRunnable(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
