/*
 * A process-wide singleton that stores one boolean, whether the agreement was accepted, in a
 * private preferences file. getManager must be called before the other methods, because it sets
 * the preferences they read and write.
 */
package com.libExtention;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user has accepted the privacy agreement, in the app's preferences.
 */
public class AgreementManager {
    private static final String PREFS = "agreement";
    private static final String KEY_AGREED = "agreed";
    private static AgreementManager manager;

    /**
     * Reports the agreement's outcome; none is set until a reporter is handed in.
     */
    public interface Statistics {
        void send();

        void flush();
    }

    public Statistics statistics;
    private SharedPreferences prefs;

    /**
     * One manager for the process; its preferences are those of the context last handed in.
     */
    public static synchronized AgreementManager getManager(Context context) {
        if (manager == null) {
            manager = new AgreementManager();
        }
        // Rebinds on every call through the application context, so an activity passed in is not
        // kept.
        manager.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return manager;
    }

    public boolean isAgreed() {
        // Defaults to false, so a fresh install reads as not agreed.
        return prefs.getBoolean(KEY_AGREED, false);
    }

    public void markAgreed() {
        prefs.edit().putBoolean(KEY_AGREED, true).apply();
    }

    /**
     * Removes the key rather than writing false, which returns isAgreed to its default.
     */
    public void clear() {
        prefs.edit().remove(KEY_AGREED).apply();
    }
}
