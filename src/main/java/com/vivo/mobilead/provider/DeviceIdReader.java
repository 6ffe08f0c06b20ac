/*
 * Each getter builds a new ProviderClient and asks it for one value by an int query code (0, 1 or
 * 3). Only the second getter also passes this app's package name.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/** Reads the device's ids from the system's id provider through ProviderClient. */
public class DeviceIdReader {

    public static String getOaid(Context context) {
        return new ProviderClient(context).queryValue(0, null);
    }

    public static String getVaid(Context context) {
        return new ProviderClient(context).queryValue(1, context.getPackageName());
    }

    public static String getSupportState(Context context) {
        return new ProviderClient(context).queryValue(3, null);
    }
}
