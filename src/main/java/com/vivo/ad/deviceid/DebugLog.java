/*
 * Gates Android logcat output behind a static switch that is off by default, and prefixes every
 * tag with a fixed decoded string.
 */
package com.vivo.ad.deviceid;

import android.util.Log;

import app.decode.StringDecoderB;

class DebugLog {

    static boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(StringDecoderB.decode(new byte[]{}, 162) + tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(StringDecoderB.decode(new byte[]{}, 194) + tag, msg, tr);
        }
    }
}
