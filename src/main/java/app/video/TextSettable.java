package app.video;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.widget.PlayerHost;
import expression.ExtendLoader;

import org.xmlpull.v1.XmlPullParser;

/**
 * A "Text" of a scene group: its text, or the value of the variable textExp names, drawn in its
 * colour and size.
 */
@SuppressLint("ViewConstructor")
public class TextSettable extends VectorElement implements ExtendLoader.ExtendListener {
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
            String exp = p.getAttributeValue(null, "textExp");
            if (exp != null) {
                new ExtendLoader(host, exp, this);
            }
        } catch (RuntimeException e) {
            return false;
        }
        return parseChildren(p, tagName);
    }

    @Override
    public void setSource(String value) {
        text = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
