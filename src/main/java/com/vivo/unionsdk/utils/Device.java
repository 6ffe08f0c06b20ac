/*
 * Supplies device facts for request parameters. Only the product name is read from the system
 * (Build.MODEL); the other two methods return fixed results.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;

public class Device {

    // The IMEI can't be read by an app on the Android versions this build targets.
    public static String getImei(Context context) {
        return "";
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    // The device's open ids come from the system's id service, which this host doesn't have.
    public static IdInfo getDeviceAvalidIds(Context context) {
        // Callers must handle a null result here.
        return null;
    }
}
