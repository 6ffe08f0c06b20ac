/*
 * Writes each breadcrumb at verbose level under one tag, so filtering the log on that tag shows
 * the steps in order.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.util.Log;

/** Steps the plug-ins leave in the log, to follow a fault back. */
public final class TTPBreadCrumbs {
    private static final String TAG = "TTPBreadCrumbs";

    private TTPBreadCrumbs() {
    }

    public static void writeBreadCrumb(String breadCrumb) {
        Log.v(TAG, breadCrumb);
    }
}
