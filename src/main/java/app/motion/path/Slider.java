/*
 * Reads one Slider element from an XML pull parser into its name and SplinePath, and holds a
 * visibility flag set from a string.
 */
package app.motion.path;

import app.widget.PlayerHost;

import org.xmlpull.v1.XmlPullParser;

/**
 * A "Slider" control of a scene group: a handle that moves along its Path, shown or hidden with
 * its group.
 */
public class Slider {
    public final PlayerHost host;
    public String name;
    /**
     * Starts visible until setVisible is called.
     */
    public boolean visible = true;
    public SplinePath path;

    public Slider(PlayerHost host) {
        this.host = host;
    }

    /**
     * The parser must sit on the Slider start tag, since the loop begins with next(). Reading ends
     * at the closing tag named tagName.
     */
    public boolean readSlider(XmlPullParser p, String tagName) {
        // A missing name attribute leaves name null.
        name = p.getAttributeValue(null, "name");
        try {
            for (int event = p.next(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
                if (event == XmlPullParser.START_TAG && p.getName().equals("Path")) {
                    // Each Path tag replaces any earlier path, so with two Path children only the
                    // last is kept. A Path that fails to read makes the whole slider fail at once.
                    path = new SplinePath(host);
                    if (!path.readPath(p, "Path")) {
                        return false;
                    }
                } else if (event == XmlPullParser.END_TAG && p.getName().equals(tagName)) {
                    // Success needs at least one Path: a Slider with none returns false even when
                    // its tags close properly.
                    return path != null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a parse error, or when the document ends before the closing tag.
        return false;
    }

    public String getName() {
        return name;
    }

    public void setVisible(String visibility) {
        // Only the exact text "true" shows the slider; "True", "1" or null all hide it. Putting
        // the literal first keeps a null argument from throwing.
        visible = "true".equals(visibility);
    }
}
