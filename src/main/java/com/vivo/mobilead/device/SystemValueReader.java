/*
 * Runs a DeviceIdentity lookup on a pool thread and reports the result through the callback, so
 * the caller never blocks.
 */
package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.device.probe.DeviceIdentity;
import com.vivo.mobilead.util.ThreadHelper;

/** Asks the device's id readers (DeviceIdentity) for the OAID off the main thread. */
public class SystemValueReader {

    public static void requestOaid(Context context, OaidCallback callback) {
        ThreadHelper.executeOnPool(() -> {
            String oaid = new DeviceIdentity(context).getDeviceId();
            // A null or empty id counts as failure, so onSuccess never gets an empty string.
            if (TextUtils.isEmpty(oaid)) {
                // Both callbacks run on the pool thread; a callback that touches UI must switch
                // threads itself.
                callback.onFailure(new IllegalStateException("no id reader answered"));
            } else {
                callback.onSuccess(oaid);
            }
        });
    }
}
