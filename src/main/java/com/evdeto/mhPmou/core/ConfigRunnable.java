package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

public class ConfigRunnable implements Runnable {
    public final String key;

    static {
        MsPtzjGEa.classesInit0(566);
    }

    /**
     * The prefs argument is not kept. Only the string is stored, as the key.
     */
    public ConfigRunnable(SdkPrefs prefs, String jsonObject) {
        this.key = jsonObject;
    }

    @Override
    public native void run();
}
