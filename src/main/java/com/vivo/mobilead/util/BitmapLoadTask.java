/*
 * Runs as a SafeRunnable that reads one image from DiskCache, downsampled when the width is
 * positive and at full size otherwise. It then reports the bitmap, or a failure with a null second
 * argument, to the listener.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Decodes a cached image at the sample size for the width asked for, and tells the listener. */
public class BitmapLoadTask extends SafeRunnable {
    private final String url;
    private final int requestWidth;
    private final LoadCallback listener;

    public BitmapLoadTask(String url, int requestWidth, LoadCallback listener) {
        this.url = url;
        this.requestWidth = requestWidth;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        DiskCache cache = DiskCache.getInstance();
        Bitmap bitmap = requestWidth > 0
                ? cache.getScaledBitmap(url, cache.calcSampleSize(url, requestWidth, requestWidth))
                : cache.getBitmap(url);
        // With no listener the decode still happens and the bitmap is dropped.
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onSuccess(url, bitmap);
        } else {
            listener.onFailed(url, null);
        }
    }
}
