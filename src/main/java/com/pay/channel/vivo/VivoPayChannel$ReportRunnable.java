/*
 * Runnable bound to one VivoPayChannel with a native run method; NestedRunnable reaches the
 * channel through an instance of this type.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$ReportRunnable implements Runnable {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x1B0);
    }

    public VivoPayChannel$ReportRunnable(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
