/*
 * Gives access to the SDK's SharedPreferences through PreferenceCache and holds values set from
 * config: report flags, a config value, pause delay, load timeout, a cached time and a cached
 * device id. Each field is volatile, so writes from a config thread are seen by readers.
 * Preference access tolerates preferences that are not yet available.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.prefs.PreferenceCache;

/** The SDK's stored settings (in PreferenceCache's preferences) and the values its config sets. */
public class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * -1 until setConfigValue runs.
     */
    private volatile int reportFlags = -1;
    private volatile long configValue = -1L;
    private volatile int pauseDelay;
    private volatile int loadTimeout;
    private volatile long cachedTime;
    private volatile String cachedDeviceId = "";

    public static AdManager getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        // May be null; getInt and putInt check for that.
        return PreferenceCache.getInstance().getPreferences();
    }

    public static SharedPreferences getSettings() {
        return getPreferences();
    }

    public Context getContext() {
        return AdManager2.getInstance().getContext();
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getPreferences();
        // Falls back to the default when no preferences exist yet.
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // apply writes asynchronously, so a read right after sees the new value in memory
            // before it reaches disk.
            preferences.edit().putInt(key, value).apply();
        }
    }

    public int getReportFlags() {
        return reportFlags;
    }

    public void setConfigValue(long value) {
        this.configValue = value;
        // The flags keep only the low 32 bits: 4294967301 (2^32 + 5) gives flags 5.
        this.reportFlags = (int) value;
    }

    public void setPauseDelay(int pauseDelay) {
        this.pauseDelay = pauseDelay;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public boolean isAdCacheEnabled() {
        // Any value but 0 enables the cache, including the initial -1, so caching is on before
        // config arrives.
        return configValue != 0;
    }

    public void setCachedTime(long time) {
        this.cachedTime = time;
    }

    public long getCachedTime() {
        return cachedTime;
    }

    public String getCachedDeviceId() {
        return cachedDeviceId;
    }

    public String getDefaultIdentifier() {
        return cachedDeviceId;
    }
}
