/*
 * Draws a number as a row of digit images, from left to right. readElement derives ten per-digit
 * files from src and loads each through the host with this view as frame listener, so a decoded
 * digit causes a redraw. The number is kept as an animated parameter, and onDraw turns it into
 * text on every draw.
 */
package app.video;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.param.AnimatedParam;
import app.widget.PlayerHost;
import media.ImageListener;

import org.xmlpull.v1.XmlPullParser;

/**
 * An "ImageNumber" of a scene group: a number drawn with one image per digit, named like its src
 * with "_" and the digit before the extension ("n.png" gives "n_0.png" to "n_9.png").
 */
@SuppressLint("ViewConstructor")
public class ImageNumber extends VectorElement {
    public String src;
    public AnimatedParam number;
    public final ImageListener[] digits = new ImageListener[10];

    public ImageNumber(PlayerHost host) {
        super(host);
    }

    public boolean readElement(XmlPullParser p, String tagName) {
        parseBase(p);
        src = p.getAttributeValue(null, "src");
        // Without a source, or without a dot before the extension, the element is rejected before
        // any image is requested.
        if (src == null || src.lastIndexOf('.') < 0) {
            return false;
        }
        number = new AnimatedParam(host, "number", p.getAttributeValue(null, "number"), 0, this, false);
        int dot = src.lastIndexOf('.');
        for (int i = 0; i < 10; i++) {
            digits[i] = host.loadImage(src.substring(0, dot) + "_" + i + src.substring(dot), this, 3);
        }
        return parseChildren(p, tagName);
    }

    public String getText() {
        // The value is truncated toward zero, so 12.7 shows as "12" and -3.2 as "-3".
        return String.valueOf((long) number.get());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        for (char c : getText().toCharArray()) {
            // Characters other than digits, such as a minus sign, are skipped and take no space.
            if (c < '0' || c > '9') {
                continue;
            }
            ImageListener digit = digits[c - '0'];
            Bitmap bitmap = digit.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x, 0, null);
            }
            // The slot advances even while the digit's bitmap is not yet decoded, so later digits
            // keep their places; a negative width counts as zero.
            x += Math.max(0, digit.getWidth());
        }
    }
}
