/*
 * getSize reserves the extra width and draw places the image inside it, so the two overrides must
 * change together.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a text, with marginLeft pixels on each side and drawn marginTop pixels below the line's top. */
public class MarginImageSpan extends ImageSpan {
    private final int marginLeft;
    private final int marginTop;

    public MarginImageSpan(Context context, Bitmap bitmap, int marginLeft, int marginTop) {
        super(context, bitmap);
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a 40 px wide image with marginLeft 6 takes 52 px, drawn from x + 6, which
        // leaves 6 px free on each side.
        return super.getSize(paint, text, start, end, fm) + 2 * marginLeft;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from reaching the text drawn after the span; y and
        // bottom are not used, so the image's height in the line depends only on top and
        // marginTop.
        canvas.save();
        canvas.translate(x + marginLeft, top + marginTop);
        drawable.draw(canvas);
        canvas.restore();
    }
}
