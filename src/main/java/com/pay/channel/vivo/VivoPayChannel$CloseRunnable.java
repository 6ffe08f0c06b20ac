/*
 * Runnable bound to one VivoPayChannel through a final field; all of its behavior sits in the
 * native run method.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$CloseRunnable implements Runnable {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0xF9);
    }

    public VivoPayChannel$CloseRunnable(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
