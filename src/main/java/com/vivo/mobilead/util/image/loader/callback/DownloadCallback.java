package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.imageload.callback.ImageCallback;

import java.io.File;

/** An image callback that only wants the decoded bitmap (or the failure). */
public abstract class DownloadCallback implements ImageCallback {
    public abstract void onSuccess(String url, Bitmap bitmap);

    @Override
    public void onBitmapLoaded(String source, Bitmap bitmap) {
        onSuccess(source, bitmap);
    }

    @Override
    public void onFileLoaded(String source, byte[] data, File file) {
    }
}
