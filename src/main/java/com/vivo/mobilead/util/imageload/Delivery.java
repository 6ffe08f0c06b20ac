/*
 * Calls the task's callback with a cached result: the bitmap when there is one, otherwise the raw
 * data and the file.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import java.io.File;

/** Hands an image found in the cache to the caller's callback. */
final class Delivery implements Runnable {
    private final LoadTask task;
    private final byte[] data;
    private final File file;
    private final Bitmap bitmap;

    Delivery(LoadTask task, byte[] data, File file, Bitmap bitmap) {
        this.task = task;
        this.data = data;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (task.callback == null) {
            return;
        }
        // A non-null bitmap wins, and the data and file are then not passed on.
        if (bitmap != null) {
            task.callback.onBitmapLoaded(task.source, bitmap);
        } else {
            task.callback.onFileLoaded(task.source, data, file);
        }
    }
}
