/*
 * Runnable bound to one VivoPayChannel, with a native run method; ExitRunnable objects hold a
 * reference back to an ExitTask.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$ExitTask implements Runnable {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x1D);
    }

    public VivoPayChannel$ExitTask(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
