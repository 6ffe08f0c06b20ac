/*
 * One instance wraps one SharedPreferences file, and getInstance and get return that same
 * instance. Every setter writes with apply(): the value is visible to reads at once and saved to
 * disk in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

// The SDK's saved state: the channel read from the apk, its status, flags and the device's uuid.
public class ChannelInfoStore {
    private static ChannelInfoStore instance;
    private final SharedPreferences prefs;

    private ChannelInfoStore(Context context) {
        // Opening with the application context keeps the static instance from holding the caller's
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_store", Context.MODE_PRIVATE);
    }

    public static synchronized ChannelInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelInfoStore(context);
        }
        return instance;
    }

    public static ChannelInfoStore get(Context context) {
        return getInstance(context);
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getStatus() {
        // 0 when no status was ever stored.
        return prefs.getInt("status", 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    public long getLastSyncTime() {
        return prefs.getLong("lastSync", 0L);
    }

    public void setLastSyncTime(long time) {
        prefs.edit().putLong("lastSync", time).apply();
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Same as putBoolean; isListed reads such flags back.
     */
    public void saveFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    // Whether a channel was read for the game; the default when none was looked for yet.
    public boolean hasChannel(String packageName, boolean defaultValue) {
        String channel = getChannel();
        // packageName is not read. A stored "abc" gives true, a stored empty text gives false, and
        // nothing stored gives defaultValue.
        return channel == null ? defaultValue : !channel.isEmpty();
    }

    /**
     * Reads a flag stored by putBoolean or saveFlag; false when the key was never set.
     */
    public boolean isListed(String key) {
        return prefs.getBoolean(key, false);
    }
}
