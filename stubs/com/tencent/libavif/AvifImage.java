package com.tencent.libavif;

import android.graphics.Bitmap;

/**
 * Stand-in for an image of the AVIF decoding library; there is none to give.
 */
public final class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
