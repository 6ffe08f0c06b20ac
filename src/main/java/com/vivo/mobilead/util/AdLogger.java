/*
 * Thin static aliases: e logs at error level and log at info level. logStackTrace logs a throwable
 * at warn level under this class's simple name.
 */
package com.vivo.mobilead.util;

/** The same log as LogUtil, under the other names that its callers use. */
public class AdLogger extends LogUtil {

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void log(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logStackTrace(Throwable t) {
        logWarn(AdLogger.class.getSimpleName(), String.valueOf(t), t);
    }
}
