/*
 * Runnable holding an SdkActivity and nine values (adId, type, name, title, count, startDate,
 * endDate, extra, remark), all final, for its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask26 implements Runnable {
    public final SdkActivity activity;
    public final String adId;
    public final int count;
    public final String endDate;
    public final String extra;
    public final String name;
    public final String remark;
    public final String startDate;
    public final String title;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(550);
    }

    /**
     * Seven of the nine values are strings, including both dates, so swapping startDate with
     * endDate or extra with remark compiles unnoticed.
     */
    public CallbackTask26(SdkActivity activity, String adId, int type, String name, String title, int count, String startDate, String endDate, String extra, String remark) {
        this.activity = activity;
        this.adId = adId;
        this.type = type;
        this.name = name;
        this.title = title;
        this.count = count;
        this.startDate = startDate;
        this.endDate = endDate;
        this.extra = extra;
        this.remark = remark;
    }

    @Override // java.lang.Runnable
    public native void run();
}
