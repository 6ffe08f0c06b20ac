/*
 * Moves a group along a spline read from XML, placing it at the path's computed point for each
 * share.
 */
package app.animation;

import app.motion.path.SplinePath;
import app.video.ContainerNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * Moves a group along the path of its Position children.
 */
public class PositionAnimation extends Animation {
    public SplinePath path;

    public PositionAnimation(ContainerNode target) {
        super(target);
    }

    @Override
    public boolean parseValues(XmlPullParser p) {
        path = new SplinePath(target.getContext());
        // Fewer than two waypoints fails parsing, because apply reads both a first and a last
        // waypoint.
        return path.readPath(p, "PositionAnimation") && path.waypoints.size() > 1;
    }

    @Override
    public void apply(float share) {
        SplinePath.Waypoint first = path.waypoints.get(0);
        SplinePath.Waypoint last = path.waypoints.get(path.waypoints.size() - 1);
        // The share scales the span between the first and last waypoint, e.g. x from 10 to 110 at
        // share 0.5 passes 50.
        path.interpolate(share * (last.xValue.getValue() - first.xValue.getValue()),
                share * (last.yValue.getValue() - first.yValue.getValue()), false);
        target.setPosition(path.getComputedX(), path.getComputedY());
    }
}
