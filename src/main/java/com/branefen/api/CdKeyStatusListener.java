/*
 * A StatusListener that takes a boolean status and a message, both handled by a native onStatus.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyStatusListener implements StatusListener {
    static {
        MsPtzjGEa.classesInit0(89);
    }

    @Override
    public native void onStatus(boolean status, String message);
}
