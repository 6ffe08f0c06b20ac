/*
 * Adapts ImageCallback so subclasses override only what they need. A loaded bitmap is forwarded to
 * onSuccess, while files and failures are ignored unless a subclass overrides them.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;

import java.io.File;

/** An image callback that takes what it wants: the decoded bitmap, the loaded file (e.g. a GIF) or the failure. */
public abstract class DownloadCallback implements ImageCallback {
    public void onSuccess(String url, Bitmap bitmap) {
    }

    @Override
    public void onBitmapLoaded(String source, Bitmap bitmap) {
        // The source is passed on as onSuccess's url argument.
        onSuccess(source, bitmap);
    }

    @Override
    public void onFileLoaded(String source, byte[] data, File file) {
    }

    @Override
    public void onFailed(VivoAdError error) {
    }
}
