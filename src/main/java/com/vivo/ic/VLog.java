/*
 * Static debug and info logging that hands each call on to android.util.Log.
 */
package com.vivo.ic;

import android.util.Log;

/**
 * The download library's logger: hands each line to android.util.Log under its tag.
 */
public final class VLog {
    private VLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", since Log itself does not
        // accept a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
