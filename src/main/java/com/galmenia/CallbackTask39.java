/*
 * Runnable holding an SdkActivity and eight values (adId, type, name, title, count, startDate,
 * endDate, extra), all final, for its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask39 implements Runnable {
    public final SdkActivity activity;
    public final String adId;
    public final int count;
    public final String endDate;
    public final String extra;
    public final String name;
    public final String startDate;
    public final String title;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(75);
    }

    /**
     * Six of the eight values are strings, including both dates, so swapping startDate and endDate
     * compiles unnoticed.
     */
    public CallbackTask39(SdkActivity activity, String adId, int type, String name, String title, int count, String startDate, String endDate, String extra) {
        this.activity = activity;
        this.adId = adId;
        this.type = type;
        this.name = name;
        this.title = title;
        this.count = count;
        this.startDate = startDate;
        this.endDate = endDate;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public native void run();
}
