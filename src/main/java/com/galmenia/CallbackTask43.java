/*
 * Runnable holding an SdkActivity, an orderId string and five ints, all final, for its native run
 * method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask43 implements Runnable {
    public final SdkActivity activity;
    public final int count;
    public final int index;
    public final int level;
    public final String orderId;
    public final int price;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(46);
    }

    /**
     * With five int parameters in a row, any misordered pair still compiles; the order is type,
     * count, price, level, index.
     */
    public CallbackTask43(SdkActivity activity, String orderId, int type, int count, int price, int level, int index) {
        this.activity = activity;
        this.orderId = orderId;
        this.type = type;
        this.count = count;
        this.price = price;
        this.level = level;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public native void run();
}
