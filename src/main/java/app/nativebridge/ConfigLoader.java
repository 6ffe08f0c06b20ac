/*
 * Reads config strings by key from the DialogHelper singleton. The context given to create is not
 * used, and a key with no value gives null.
 */
package app.nativebridge;

import android.content.Context;

import app.prefs.DialogHelper;

/**
 * Reads the SDK's config values, which the SDK fills into DialogHelper.
 */
public class ConfigLoader {
    public static ConfigLoader create(Context context) {
        return new ConfigLoader();
    }

    public String getValue(String key) {
        return DialogHelper.getInstance().getStringValue(key);
    }
}
