/*
 * getString finds a name at run time with getIdentifier in the app's own package, using the
 * context held by ActivityInfoRegistry; translate makes the same call.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;

// Named texts and addresses of the SDK. The texts are the app's string resources of that name;
// the server's addresses are not in this build, so requests to them fail.
public class NamedEntry {
    public static final String ACCOUNT_KEY = "account";
    public static final String CONFIG_URL = "";
    public static final String MISS_ORDER_URL = "";
    public static final String REPORT_ORDER_URL = "";
    public static final String URL_SESSION_CHECK = "";
    public static final String URL_SESSION_INIT = "";

    // The string resource with this name, or the name itself when there is none.
    public static String getString(String name) {
        Context context = ActivityInfoRegistry.getAppContext(ActivityInfoRegistry.getInstance());
        // With no context or no name there is nothing to look up, so the name itself, possibly
        // null, is returned.
        if (context != null && name != null) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            // getIdentifier gives 0 when no such string exists, so a name with no resource comes
            // back unchanged.
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }

    public static String translate(String name) {
        return getString(name);
    }
}
