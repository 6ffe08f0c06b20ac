/*
 * Runnable carrying an SdkActivity and eight values, three ints and five strings, all final, for
 * its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask18 implements Runnable {
    public final SdkActivity activity;
    public final int count;
    public final String extra;
    public final int level;
    public final String name;
    public final String orderId;
    public final String remark;
    public final String sign;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(559);
    }

    /**
     * Parameter order is type, count, orderId, name, level, extra, remark, sign, not field order;
     * adjacent String arguments swap without any compile error.
     */
    public CallbackTask18(SdkActivity activity, int type, int count, String orderId, String name, int level, String extra, String remark, String sign) {
        this.activity = activity;
        this.type = type;
        this.count = count;
        this.orderId = orderId;
        this.name = name;
        this.level = level;
        this.extra = extra;
        this.remark = remark;
        this.sign = sign;
    }

    @Override // java.lang.Runnable
    public native void run();
}
