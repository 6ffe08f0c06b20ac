/*
 * Receives the vivo SDK's exit outcome, confirm or cancel, on behalf of the ExitRunnable given at
 * construction; both outcomes are handled by native methods, and the only Java-side state is that
 * reference.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

import com.vivo.unionsdk.open.VivoExitCallback;

public class VivoPayChannel$ExitTask$ExitRunnable$ExitCallback implements VivoExitCallback {
    public final VivoPayChannel$ExitTask$ExitRunnable exitRunnable;

    static {
        MsPtzjGEa.classesInit0(0x5E);
    }

    public VivoPayChannel$ExitTask$ExitRunnable$ExitCallback(final VivoPayChannel$ExitTask$ExitRunnable exitRunnable) {
        this.exitRunnable = exitRunnable;
    }

    @Override
    public native void onExitConfirm();

    @Override
    public native void onExitCancel();
}
