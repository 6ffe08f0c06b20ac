/*
 * Interpolates a group's rotation in degrees linearly between two XML attributes.
 */
package app.animation;

import app.video.ContainerNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns a group from "from" to "to" degrees.
 */
public class RotationAnimation extends Animation {
    public float from;
    public float to;

    public RotationAnimation(ContainerNode target) {
        super(target);
    }

    @Override
    public boolean parseValues(XmlPullParser p) {
        // Both values default to 0, so missing attributes leave the group unrotated.
        from = Float.parseFloat(attr(p, "from", "0"));
        to = Float.parseFloat(attr(p, "to", "0"));
        return true;
    }

    @Override
    public void apply(float share) {
        // From 0 to 90, a share of 0.25 gives 22.5.
        target.setRotation(from + (to - from) * share);
    }
}
