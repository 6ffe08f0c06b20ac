/*
 * Runnable bound to one VivoPayChannel in a final field; its native run method carries all
 * behavior for that channel.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$InitRunnable implements Runnable {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x47);
    }

    public VivoPayChannel$InitRunnable(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
