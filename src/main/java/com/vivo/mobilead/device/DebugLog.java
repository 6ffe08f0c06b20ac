/*
 * Forwards a message to LogPrinter.debug under a fixed tag only while the static enabled flag is
 * true, using fixed text for a null message.
 */
package com.vivo.mobilead.device;

import app.decode.Oo0oO0_2;

import logging.LogPrinter;

public final class DebugLog {

    private static boolean enabled;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        String info = msg == null ? Oo0oO0_2.ooO0OOoo(new byte[]{}, 9) : msg.toString();
        LogPrinter.debug(Oo0oO0_2.ooO0OOoo(new byte[]{}, 172), info);
    }

}
