/*
 * Width, height and bitmap are asked for separately, so an implementation may compute each per
 * call.
 */
package media;

import android.graphics.Bitmap;

/**
 * An image whose bitmap and size are looked up when drawn.
 */
public interface ImageListener {
    int getWidth();

    int getHeight();

    Bitmap getBitmap();
}
