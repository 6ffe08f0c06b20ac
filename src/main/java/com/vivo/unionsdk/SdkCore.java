/*
 * getContext returns null until init runs; only the application context is kept.
 */
package com.vivo.unionsdk;

import android.content.Context;

public class SdkCore {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
