/*
 * Lazily creates one process-wide holder for a private SharedPreferences file, opened with the
 * Context held by AdManager2.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager2;

import app.decode.StringDecryptor;

public class PreferenceCache {

    private SharedPreferences preferences;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static PreferenceCache instance;

    private PreferenceCache() {
        // If AdManager2 has no Context yet, preferences stays null for the singleton's whole
        // lifetime, because it is set only here and the instance is never rebuilt.
        if (AdManager2.getInstance().getContext() != null) {
            preferences = AdManager2.getInstance().getContext().getSharedPreferences(StringDecryptor.decrypt(new byte[]{}, 179), Context.MODE_PRIVATE);
        }
    }

    public static PreferenceCache getInstance() {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    public void flush() {
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

}
