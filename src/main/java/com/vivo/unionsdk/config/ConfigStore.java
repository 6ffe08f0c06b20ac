/*
 * Every instance opens the same preferences file, so all instances share one store. getConfig,
 * getString and get are one lookup, returning the default when a key is missing.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

// The SDK's server configuration, kept on the device.
public class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_config", Context.MODE_PRIVATE);
    }

    public String getConfig(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getConfig(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return getConfig(key, defaultValue);
    }

    /**
     * All entries go into one editor and one apply(), so they are saved together. A null value
     * removes its key, and keys not in the map keep their old values.
     */
    public void saveConfigs(Map<String, String> configs) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
