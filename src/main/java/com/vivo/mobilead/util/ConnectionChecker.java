/*
 * Reports connectivity as the negation of NetworkType.isOffline for the context held by
 * AdManager2's singleton.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdManager2;

/** Whether the device has a network connection, read from the SDK's context. */
public class ConnectionChecker {
    public static boolean isConnected() {
        return !NetworkType.isOffline(AdManager2.getInstance().getContext());
    }
}
