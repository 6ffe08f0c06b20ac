/*
 * Ignores its context and always answers fetchId with "", so IdReader's timed fetch returns an
 * empty id immediately.
 */
package com.vivo.mobilead.antifraud.device.probe;

import android.content.Context;

/** A vendor's id source that no file here says how to read: it reads nothing. */
public final class VendorCSource extends IdReader {

    public VendorCSource(Context context) {
    }

    @Override
    public final String fetchId() {
        return "";
    }
}
