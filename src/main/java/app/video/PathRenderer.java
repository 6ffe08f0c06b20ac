/*
 * Keeps a bitmap layer and a round-capped stroke paint on which touch strokes are drawn for an
 * image. The calls run in order: parse reads the colour and width, bindTo creates the bitmap at
 * the image's size, finishParsing wraps it in a canvas and marks the stroke open, finish closes
 * it, and release frees the bitmap. Callers do the drawing through getCanvas and getPaint.
 */
package app.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.widget.PlayerHost;

import org.xmlpull.v1.XmlPullParser;

/**
 * The "Paint" child of an image: a layer the size of the image that touch strokes are drawn on,
 * with the stroke colour and width its attributes give, until the stroke is finished.
 */
public class PathRenderer {
    public final PlayerHost host;
    public final Paint paint = new Paint();
    public Bitmap bitmap;
    public Canvas canvas;
    public boolean finished;

    public PathRenderer(PlayerHost host) {
        this.host = host;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean parse(XmlPullParser parser) {
        try {
            String color = parser.getAttributeValue(null, "color");
            paint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
            String width = parser.getAttributeValue(null, "strokeWidth");
            // The width is scaled by screen density, so strokeWidth "2" at density 3 gives a
            // 6-pixel stroke; with no attribute the width is 1 before scaling.
            paint.setStrokeWidth((width != null ? Float.parseFloat(width) : 1f) * host.density);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void bindTo(ImageElement image) {
        // Each side is at least 1 pixel because Bitmap.createBitmap rejects zero sizes, so an
        // image with no size still gets a layer.
        bitmap = Bitmap.createBitmap(Math.max(1, image.bounds.width()), Math.max(1, image.bounds.height()), Bitmap.Config.ARGB_8888);
    }

    public void finishParsing() {
        // This must follow bindTo, because the canvas draws into the bitmap created there.
        canvas = new Canvas(bitmap);
        finished = false;
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        // Release also drops the canvas, so nothing can be drawn until bindTo and finishParsing
        // run again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        canvas = null;
    }
}
