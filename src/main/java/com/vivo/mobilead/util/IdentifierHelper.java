/*
 * Sets the DeviceIdentifier singleton's context first, then returns that singleton's getOaid
 * value.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.identifier.DeviceIdentifier;

/** The device id that the SDK reports: the OAID that DeviceIdentifier reads. */
public class IdentifierHelper {

    public static String getDeviceId(Context context) {
        DeviceIdentifier.getInstance().setContext(context);
        return DeviceIdentifier.getInstance().getOaid();
    }
}
