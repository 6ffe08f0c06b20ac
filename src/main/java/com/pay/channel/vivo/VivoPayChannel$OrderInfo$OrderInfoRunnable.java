/*
 * Runnable that pairs one string with the OrderInfo it belongs to; both are final and set once at
 * construction, for use by the native run method.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

public class VivoPayChannel$OrderInfo$OrderInfoRunnable implements Runnable {
    public final String value;
    public final VivoPayChannel.OrderInfo orderInfo;

    static {
        MsPtzjGEa.classesInit0(0x12C);
    }

    public VivoPayChannel$OrderInfo$OrderInfoRunnable(final VivoPayChannel.OrderInfo orderInfo, final String value) {
        this.orderInfo = orderInfo;
        this.value = value;
    }

    @Override
    public native void run();
}
