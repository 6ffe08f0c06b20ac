/*
 * Stores boolean switches in a private SharedPreferences file named mmkv_store. The file is
 * reached through the context held by SdkCore's singleton, so these calls need that context to be
 * set.
 */
package app.nativebridge;

import android.content.Context;

import app.bridge3.SdkCore;

/**
 * The app's key-value store for small switches, kept in the app's preferences.
 */
public class MmkvStore {
    private static final String FILE_NAME = "mmkv_store";

    private static android.content.SharedPreferences prefs() {
        return SdkCore.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
