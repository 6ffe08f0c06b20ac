/*
 * Draws one line of text whose colour and size are fixed at parse time. readElement reads the
 * shared attributes, then the text, colour and size, defaulting to empty text, black and 14 scaled
 * by density; a bad colour or size rejects the element.
 */
package app.video;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.widget.PlayerHost;

import org.xmlpull.v1.XmlPullParser;

/**
 * A "Text" of a scene group: its text, drawn in its colour and size.
 */
@SuppressLint("ViewConstructor")
public class TextSettable extends VectorElement {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";

    public TextSettable(PlayerHost host) {
        super(host);
    }

    public boolean readElement(XmlPullParser p, String tagName) {
        parseBase(p);
        try {
            String value = p.getAttributeValue(null, "text");
            text = value != null ? value : "";
            String color = p.getAttributeValue(null, "color");
            paint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
            String size = p.getAttributeValue(null, "size");
            paint.setTextSize((size != null ? Float.parseFloat(size) : 14f) * host.density);
        } catch (RuntimeException e) {
            return false;
        }
        return parseChildren(p, tagName);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint ascent is negative, so a baseline at -ascent puts the top of the text at the
        // view's top edge rather than above it.
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
