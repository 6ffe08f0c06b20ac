/*
 * Three outcomes of an image load: a decoded bitmap, raw bytes with their file, or an error.
 */
package com.vivo.mobilead.util.imageload.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface ImageCallback {
    void onBitmapLoaded(String source, Bitmap bitmap);

    void onFileLoaded(String source, byte[] data, File file);

    void onFailed(VivoAdError error);
}
