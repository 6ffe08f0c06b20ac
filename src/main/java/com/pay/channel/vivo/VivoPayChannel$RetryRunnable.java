/*
 * Runnable holding one VivoPayChannel in a final field, whose native run method acts on that
 * channel's state.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$RetryRunnable implements Runnable {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x211);
    }

    public VivoPayChannel$RetryRunnable(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
