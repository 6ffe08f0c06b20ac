/*
 * Runs work on one background handler thread that is created and started when the class loads.
 * Every method here posts to, cancels on, or reprioritizes that same shared thread through its
 * single handler.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.decode.StringDecoderB;

public class BackgroundTasks {
   private static HandlerThread backgroundThread;
   private static Handler handler;

    static {
        backgroundThread = new PriorityHandlerThread(StringDecoderB.decode(new byte[]{},161));
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Drops any pending message with the same what before sending, so at most one task per what
     * stays queued, and only the newest one survives.
     */
    public static void replaceMessage(int what, Runnable runnable) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }


    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // Sets the priority of the shared thread, so it applies to everything that runs on it
        // afterwards, not only to this runnable.
        backgroundThread.setPriority(priority);
        // With no delay and a caller already on the background thread, the runnable runs inline
        // instead of queueing behind the current task.
        if (delayMillis <= 0 && backgroundThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }


    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }



    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }
    public interface Callback2 {
        void onResult(Object result);
    }

}
