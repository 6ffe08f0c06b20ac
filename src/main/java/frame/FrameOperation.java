/*
 * Holds a frame's source, its rectangle within the image and its duration. Subclasses draw it in
 * decodeFrame, which gets the canvas, paint, sample size, a bitmap to reuse and the writer, and
 * returns a bitmap.
 */
package frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One frame of an animated image: where it lies in the image, and how it draws itself from its
 * source onto the composed canvas.
 */
public abstract class FrameOperation<R, W> {
    public final R source;
    public int x;
    public int y;
    public int width;
    public int height;
    public int frameDuration;

    public FrameOperation(R source) {
        this.source = source;
    }

    public abstract Bitmap decodeFrame(Canvas canvas, Paint paint, int sampleSize, Bitmap reuseBitmap, W writer);
}
