/*
 * Loads one ad material on an executor thread, waiting for a PreloadTask up to a limit the caller
 * gives and reporting a wait failure once to the listener on the main thread. The PreloadTask also
 * gets a MaterialLoadListener built from this task. The static isTimedOut and setTimedOut
 * accessors let other code read and set the timedOut flag.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.network.LoadCallback;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import decode.StringDecoder;

final class MaterialLoadTask extends SafeRunnable {

    final AdInfo adInfo;
    final String url;
    final LoadCallback listener;
    final long timeoutMillis;
    /**
     * Set when the wait fails, so that the failure is reported at most once. The static accessors
     * below read and write it.
     */
    private boolean timedOut = false;
    public MaterialLoadTask(AdInfo adInfo, String url, LoadCallback listener, long j) {
       
        this.adInfo = adInfo;
        this.url = url;
        this.listener = listener;
        this.timeoutMillis = j;
    }

    /**
     * Static accessor that takes the task as an argument instead of being an instance method.
     */
    public static boolean isTimedOut(MaterialLoadTask task) {
        return task.timedOut;
    }

    @Override
    public void safelyRun() {
        // A null ad gives an empty landing URL instead of a NullPointerException.
        String landingUrl = "";
        if (adInfo != null) {
            landingUrl = this.adInfo.getLandingUrl();
        }
        String url = this.url;

        Future submitCallable = TaskExecutor.submitCallable(new PreloadTask(landingUrl, url, new MaterialLoadListener(this)));
        try {
            // Blocks this thread for up to timeoutMillis. The result itself is not read here,
            // because outcomes otherwise go through MaterialLoadListener.
            submitCallable.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception interruptedException) {
            AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 241));
            // Report the timeout only once.
            if (!timedOut) {
                timedOut = true;
                MainThreadPoster.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        String str;
                        int[] iArr;
                        String str2 = "";
                        if (adInfo != null) {
                            // A non-null ad supplies the source key, title and special ids for the
                            // 402110 error. A null ad gives empty strings and null ids.
                            str = adInfo.getSourceConfig().getKey();
                            str2 = MaterialLoadTask.this.adInfo.getTitle();
                            iArr = MaterialLoadTask.this.adInfo.getSpecialIds();
                        } else {
                            iArr = null;
                            str = str2;
                        }
                        listener.onFailed(new AdError(402110, StringDecoder.decode(new byte[]{}, 165), str, str2, iArr));
                    }
                });
            }
        }
    }

    /**
     * Sets the flag and returns the value that was passed in.
     */
    public static boolean setTimedOut(MaterialLoadTask task, boolean value) {
        task.timedOut = value;
        return value;
    }
}
