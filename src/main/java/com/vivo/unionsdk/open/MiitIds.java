/*
 * Caches device identifiers in a static field after the first non-null lookup from Device.
 */
package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

public class MiitIds {
    private static IdInfo ids;

    public static IdInfo getDeviceAvalidIds(Context context) {
        if (ids == null) {
            // A null result leaves ids unset, so the next call asks Device again; once a value is
            // cached, later contexts are ignored.
            ids = Device.getDeviceAvalidIds(context);
        }
        return ids;
    }
}
