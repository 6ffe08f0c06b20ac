/*
 * Keeps strings, booleans and floats in one private preferences file of the app, so the values
 * survive restarts.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Values the services keep between starts. */
public class TTPLocalStorage {
    private final SharedPreferences mPreferences;

    public TTPLocalStorage(Context context) {
        mPreferences = context.getSharedPreferences("ttp_local_storage", Context.MODE_PRIVATE);
    }

    /** Null when the key was never set. */
    public String getString(String key) {
        // A key stored with another type makes the preferences throw a ClassCastException here, as
        // in the other getters.
        return mPreferences.getString(key, null);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public void setFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public void delete(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
