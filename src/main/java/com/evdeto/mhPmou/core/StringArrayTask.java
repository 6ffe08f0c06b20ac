package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

import java.util.concurrent.CountDownLatch;

public class StringArrayTask implements Runnable {
    public final String[] names;
    public final CountDownLatch doneLatch;

    static {
        MsPtzjGEa.classesInit0(367);
    }

    /**
     * The owner is not kept. The array and latch references are stored as passed, not copied, so
     * later changes to the array are visible to run.
     */
    public StringArrayTask(final TaskOwner owner, String[] strArray, CountDownLatch countDownLatch) {
        this.names = strArray;
        this.doneLatch = countDownLatch;
    }

    @Override
    public native void run();
}
