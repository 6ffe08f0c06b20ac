// Stand-in for the view-template engine's logger (com.vivo.advv): hands on to Android's log.
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
