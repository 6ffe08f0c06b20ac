/*
 * Builds a rectangular touch area from one parsed XML element and keeps it placed relative to its
 * scene group. The group must be set with setGroup before readButton runs, because reading
 * registers the button with that group and computes the first position at once. The area's left
 * and top are the group's position plus the element's x and y offsets, and its size comes from the
 * width and height values. updatePosition can be called again to recompute the area from the
 * current values.
 */
package app.xmlaction;

import android.graphics.RectF;

import app.param.AnimatedParam;
import app.video.ContainerNode;
import app.widget.PlayerHost;

import org.xmlpull.v1.XmlPullParser;

/**
 * A "Button" of a scene group: a touch area that follows its group's position.
 */
public class Button2 {
    public final PlayerHost host;
    public ContainerNode group;
    public String name;
    public AnimatedParam x;
    public AnimatedParam y;
    public AnimatedParam width;
    public AnimatedParam height;
    public final RectF area = new RectF();

    public Button2(PlayerHost host) {
        this.host = host;
    }

    public void setGroup(ContainerNode group) {
        this.group = group;
    }

    /**
     * Reads the attributes, then moves the parser forward to the next end tag with this tag name.
     * It returns true when that tag is found, and false if the document ends first or the parser
     * throws.
     */
    public boolean readButton(XmlPullParser p, String tagName) {
        name = p.getAttributeValue(null, "name");
        x = new AnimatedParam(host, "x", p.getAttributeValue(null, "x"), 0, null, true);
        y = new AnimatedParam(host, "y", p.getAttributeValue(null, "y"), 0, null, true);
        String w = p.getAttributeValue(null, "w");
        // The short attribute w is preferred, with width as the fallback name. The same holds for
        // h and height below.
        width = new AnimatedParam(host, "width", w != null ? w : p.getAttributeValue(null, "width"), 0, null, true);
        String h = p.getAttributeValue(null, "h");
        height = new AnimatedParam(host, "height", h != null ? h : p.getAttributeValue(null, "height"), 0, null, true);
        group.addButton(this);
        updatePosition();
        try {
            for (int event = p.next(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
                if (event == XmlPullParser.END_TAG && p.getName().equals(tagName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getName() {
        return name;
    }

    /**
     * Places the area where its group now is.
     */
    public void updatePosition() {
        // The group's effective position is used when it has an x property, and its raw posX
        // otherwise. For example, a group at 100 with an x offset of 20 and a width of 50 gives a
        // left edge of 120 and a right edge of 170.
        float left = (group.xProp != null ? group.getEffectiveX() : group.posX) + x.getValue();
        float top = (group.yProp != null ? group.getEffectiveY() : group.posY) + y.getValue();
        area.set(left, top, left + width.getValue(), top + height.getValue());
    }
}
