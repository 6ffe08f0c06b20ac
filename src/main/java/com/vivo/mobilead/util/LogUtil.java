package com.vivo.mobilead.util;

import android.util.Log;

/** The SDK's log: hands each line on to android.util.Log. */
public class LogUtil {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * The Throwable is handed to Log, which prints its stack trace after the message.
     */
    public static void logDebug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        logError(tag, msg, t);
    }

    public static void I(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void W(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void W(String tag, String msg, Throwable t) {
        logWarn(tag, msg, t);
    }
}
