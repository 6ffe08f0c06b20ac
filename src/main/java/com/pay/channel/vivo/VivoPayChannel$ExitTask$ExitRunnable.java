/*
 * Runnable tied to one ExitTask, with a native run method; ExitCallback instances point back to an
 * object of this type.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$ExitTask$ExitRunnable implements Runnable {
    public final VivoPayChannel$ExitTask exitTask;

    static {
        MsPtzjGEa.classesInit0(0x171);
    }

    public VivoPayChannel$ExitTask$ExitRunnable(final VivoPayChannel$ExitTask exitTask) {
        this.exitTask = exitTask;
    }

    @Override
    public native void run();
}
