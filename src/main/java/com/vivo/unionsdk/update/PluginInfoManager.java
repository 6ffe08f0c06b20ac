/*
 * A process-wide singleton keeps the plugin description as JSON under one key in a private
 * preferences file, with an in-memory copy beside it. save writes both. Reads fill the copy from
 * disk on first use. getLocalInfo and containsPackage both go through getPluginInfo.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

// The installed plugin's description, kept on the device.
public class PluginInfoManager {
    private static PluginInfoManager instance;
    private final SharedPreferences prefs;
    private PluginInfo current;

    private PluginInfoManager(Context context) {
        // The application context is kept, so the singleton does not hold on to the activity it
        // was first called with.
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_plugin", Context.MODE_PRIVATE);
    }

    public static synchronized PluginInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginInfoManager(context);
        }
        return instance;
    }

    public void save(PluginInfo info) {
        current = info;
        // apply writes asynchronously. The field is set first, so reads in this process see the
        // new value at once.
        prefs.edit().putString("plugin", PluginInfo.toJson(info)).apply();
    }

    public PluginInfo getPluginInfo() {
        // Once a value is cached, later reads never go back to disk. While nothing is stored, the
        // result stays null and the preferences are read again on each call.
        if (current == null) {
            String json = prefs.getString("plugin", null);
            current = json == null ? null : PluginInfo.fromJson(json);
        }
        return current;
    }

    public PluginInfo getLocalInfo() {
        return getPluginInfo();
    }

    // True when the installed plugin has this digest (kept in its packageName field).
    public boolean containsPackage(String digest) {
        PluginInfo info = getPluginInfo();
        // TextUtils.equals treats two nulls as equal, so a null digest matches a stored info whose
        // packageName is null.
        return info != null && TextUtils.equals(info.packageName, digest);
    }
}
