/*
 * A StatusListener whose onStatus, given a boolean status and a message string, runs natively.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyQueryListener implements StatusListener {
    static {
        MsPtzjGEa.classesInit0(384);
    }

    @Override
    public native void onStatus(boolean status, String message);
}
