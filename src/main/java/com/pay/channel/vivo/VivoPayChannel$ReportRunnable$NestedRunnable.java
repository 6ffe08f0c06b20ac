/*
 * Runnable tied to a ReportRunnable rather than the channel itself, so it reaches the
 * VivoPayChannel only through reportRunnable.channel; its run method is native.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$ReportRunnable$NestedRunnable implements Runnable {
    public final VivoPayChannel$ReportRunnable reportRunnable;

    static {
        MsPtzjGEa.classesInit0(0x22D);
    }

    public VivoPayChannel$ReportRunnable$NestedRunnable(final VivoPayChannel$ReportRunnable reportRunnable) {
        this.reportRunnable = reportRunnable;
    }

    @Override
    public native void run();
}
