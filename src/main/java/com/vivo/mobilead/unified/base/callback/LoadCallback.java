/*
 * Reports an image load result: the URL with its bitmap, or the URL with the error.
 */
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

public interface LoadCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onFailed(String url, Throwable error);
}
