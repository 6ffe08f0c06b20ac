/*
 * Adapts PollTask's finish notification to one VivoPayChannel: when the poll reports it is
 * finished, the native onFinished runs for that channel.
 */
package com.pay.channel.vivo;

import ui.PollTask;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$LoginListener implements PollTask.FinishListener {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0x212);
    }

    public VivoPayChannel$LoginListener(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void onFinished();
}
