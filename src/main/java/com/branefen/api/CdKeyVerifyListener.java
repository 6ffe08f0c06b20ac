/*
 * A StatusListener; the boolean and message passed to onStatus are processed natively.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyVerifyListener implements StatusListener {
    static {
        MsPtzjGEa.classesInit0(248);
    }

    @Override
    public native void onStatus(boolean status, String message);
}
