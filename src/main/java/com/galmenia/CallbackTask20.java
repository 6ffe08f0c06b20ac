/*
 * Runnable carrying an SdkActivity and nine values, three ints and six strings, all final, for a
 * native run method with no Java body.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask20 implements Runnable {
    public final SdkActivity activity;
    public final int count;
    public final String extra;
    public final int level;
    public final String name;
    public final String notifyUrl;
    public final String orderId;
    public final String remark;
    public final String sign;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(92);
    }

    /**
     * Same argument order as CallbackTask18 with notifyUrl appended last; with nine positional
     * values, several of them adjacent Strings, check each position when calling.
     */
    public CallbackTask20(SdkActivity activity, int type, int count, String orderId, String name, int level, String extra, String remark, String sign, String notifyUrl) {
        this.activity = activity;
        this.type = type;
        this.count = count;
        this.orderId = orderId;
        this.name = name;
        this.level = level;
        this.extra = extra;
        this.remark = remark;
        this.sign = sign;
        this.notifyUrl = notifyUrl;
    }

    @Override // java.lang.Runnable
    public native void run();
}
