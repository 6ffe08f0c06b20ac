package app.motion.path;

import app.widget.PlayerHost;

import org.xmlpull.v1.XmlPullParser;

/**
 * A "Slider" control of a scene group: a handle moved along its Path, from 0 at the path's first
 * position to 1 at its last; its value is published as the variable "<name>.value".
 */
public class Slider {
    public final PlayerHost host;
    public String name;
    public boolean visible = true;
    public SplinePath path;
    public float progress;

    public Slider(PlayerHost host) {
        this.host = host;
    }

    public boolean readSlider(XmlPullParser p, String tagName) {
        name = p.getAttributeValue(null, "name");
        try {
            for (int event = p.next(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
                if (event == XmlPullParser.START_TAG && p.getName().equals("Path")) {
                    path = new SplinePath(host);
                    if (!path.readPath(p, "Path")) {
                        return false;
                    }
                } else if (event == XmlPullParser.END_TAG && p.getName().equals(tagName)) {
                    return path != null;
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

    public void setVisible(String visibility) {
        visible = "true".equals(visibility);
    }

    /**
     * Moves the handle to the given share of the path (clamped to 0..1) while the slider shows.
     */
    public void moveTo(float share) {
        if (!visible) {
            return;
        }
        progress = Math.max(0f, Math.min(1f, share));
        SplinePath.Waypoint first = path.waypoints.get(0);
        SplinePath.Waypoint last = path.waypoints.get(path.waypoints.size() - 1);
        path.interpolate(progress * (last.xValue.getValue() - first.xValue.getValue()),
                progress * (last.yValue.getValue() - first.yValue.getValue()), false);
        if (name != null) {
            host.setVariable(name + ".value", String.valueOf(progress));
        }
    }
}
