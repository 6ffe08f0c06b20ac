/*
 * Wraps android.util.Log. Every message passes through String.valueOf, so a null message is logged
 * as "null" instead of throwing. Every tag gets the static prefix set by init. The prefix is empty
 * until init runs, so lines logged before then keep their bare tag.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

public class LOG {
    public static boolean DEBUG = false;
    private static String prefix = "";

    public enum LopPrefix { SDKTOAPK }

    public static void init(LopPrefix lopPrefix) {
        // SDKTOAPK produces tags such as SDKTOAPK.FileUtils.
        prefix = lopPrefix.name() + ".";
    }

    public static void d(String tag, String msg) {
        Log.d(prefix + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(prefix + tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(prefix + tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(prefix + tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(prefix + tag, String.valueOf(msg), tr);
    }
}
