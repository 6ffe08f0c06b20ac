/*
 * Runnable holding an SdkActivity, an adId string, type and count ints and an extra string, all
 * set once for its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask23 implements Runnable {
    public final int count;
    public final String extra;
    public final SdkActivity activity;
    public final String adId;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(571);
    }

    /**
     * Constructor order is adId, type, count, extra.
     */
    public CallbackTask23(SdkActivity activity, String adId, int type, int count, String extra) {
        this.activity = activity;
        this.adId = adId;
        this.type = type;
        this.count = count;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public native void run();
}
