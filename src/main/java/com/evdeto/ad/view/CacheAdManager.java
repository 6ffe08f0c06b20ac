/*
 * Cache holder for ad values, obtained through the native getInstance. It keeps a string-to-string
 * map, an AppConfig helper that starts null and an initialized flag that starts false. initHelper,
 * readConfig and preload each take a Context and are native. TAG is set by a decoder call when
 * each instance is created.
 */
package com.evdeto.ad.view;

import dialog.BaseDialog;

import android.content.Context;
import android.support.util.MsPtzjGEa;

import java.util.HashMap;

import app.decode.StringDecoderB;

import app.prefs.AppConfig;

public class CacheAdManager extends BaseDialog {
    public String TAG = StringDecoderB.decode(new byte[]{}, 197);
    public HashMap<String, String> values = new HashMap<>();
    public AppConfig helper = null;
    public boolean initialized = false;

    static {
        MsPtzjGEa.classes2Init0(107);
    }

    public native static CacheAdManager getInstance();

    public native void initHelper(Context context);

    public native AppConfig readConfig(Context context);

    public native boolean isInitialized();

    public final native String getTag();

    public native void preload(Context context);
}
