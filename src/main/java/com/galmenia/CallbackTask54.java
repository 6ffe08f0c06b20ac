/*
 * Runnable holding an SdkActivity, an adId string and four ints (type, count, index, status), all
 * final, for its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask54 implements Runnable {
    public final SdkActivity activity;
    public final String adId;
    public final int count;
    public final int index;
    public final int status;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(12);
    }

    /**
     * adId comes first, then the four ints in the order type, count, index, status.
     */
    public CallbackTask54(SdkActivity activity, String adId, int type, int count, int index, int status) {
        this.activity = activity;
        this.adId = adId;
        this.type = type;
        this.count = count;
        this.index = index;
        this.status = status;
    }

    @Override // java.lang.Runnable
    public native void run();
}
