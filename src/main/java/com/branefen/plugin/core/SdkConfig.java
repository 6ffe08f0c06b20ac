/*
 * A singleton that reads one value by key from the app's manifest meta-data, using SdkCore's
 * context, and returns it as a string.
 */
package com.branefen.plugin.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.bridge3.SdkCore;

/**
 * The pay channels' settings, read from the app's manifest meta-data.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getChannelName(String key) {
        try {
            Context context = SdkCore.getInstance().getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Non-string meta-data such as an integer or a boolean becomes text through
            // String.valueOf. A missing meta-data block or a missing key gives null.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
