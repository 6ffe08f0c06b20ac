/*
 * Reads the OAID synchronously on the caller's thread, unlike SystemValueReader.requestOaid, and
 * returns whatever DeviceIdentity gives, possibly empty.
 */
package com.vivo.mobilead.deviceid.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.device.probe.DeviceIdentity;

/** The vendor's OAID, read through the device's id readers (DeviceIdentity). */
public class VendorOaidReader {

    public static String getOaid(Context context) {
        return new DeviceIdentity(context).getDeviceId();
    }
}
