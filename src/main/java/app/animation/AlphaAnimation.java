/*
 * Interpolates a group's alpha linearly between two values read from XML attributes.
 */
package app.animation;

import app.video.ContainerNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fades a group's alpha (0..255) from "from" to "to".
 */
public class AlphaAnimation extends Animation {
    public float from;
    public float to;

    public AlphaAnimation(ContainerNode target) {
        super(target);
    }

    @Override
    public boolean parseValues(XmlPullParser p) {
        // Both values default to 255, so a missing attribute keeps the group opaque.
        from = Float.parseFloat(attr(p, "from", "255"));
        to = Float.parseFloat(attr(p, "to", "255"));
        return true;
    }

    @Override
    public void apply(float share) {
        // From 0 to 255, a share of 0.5 gives 127.5.
        target.setAlpha(from + (to - from) * share);
    }
}
