/*
 * Two thin aliases: d forwards to logDebug and w to logWarn, with the same tag and message.
 */
package com.vivo.mobilead.util;

/** The same log as LogUtil, under the short names that its callers use. */
public class VOpenLog extends LogUtil {

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void w(String tag, String msg) {
        logWarn(tag, msg);
    }
}
