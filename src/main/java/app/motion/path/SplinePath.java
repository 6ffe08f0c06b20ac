/*
 * Holds a piecewise-linear path of waypoints read from XML and maps a progress value along one
 * axis to a point on that path. readPath must run first: it reads the x/y offsets from the opening
 * tag, collects each Position element as a Waypoint, and at the closing tag picks the driving
 * axis. interpolate then calls interpolateX or interpolateY. Those either clamp or extrapolate at
 * the ends or find the enclosing segment, and store the offset result in computedX and computedY
 * for the getters.
 */
package app.motion.path;

import app.widget.PlayerHost;

import java.io.IOException;
import java.util.ArrayList;

import app.param.AnimatedParam;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SplinePath {
    public AnimatedParam yOffset;
    /**
     * True when progress runs along y instead of x; readPath sets it when the first-to-last y span
     * is larger than the x span.
     */
    public boolean vertical;
    /**
     * Together with computedY, the result of the latest interpolate call with offsets added; 0
     * before any call.
     */
    public float computedX;
    public float computedY;
    public AnimatedParam xOffset;
    public PlayerHost context;
    /**
     * Kept in document order; the segment search takes the first pair that encloses the seek
     * value.
     */
    public ArrayList<Waypoint> waypoints;

    /**
     * Class to hold a waypoint;
     */
    public static class Waypoint {
        public AnimatedParam xValue;
        public AnimatedParam yValue;

        public Waypoint(AnimatedParam x, AnimatedParam y) {
            xValue = x;
            yValue = y;
        }
    }

    /**
     * The waypoint list starts empty, so readPath has to fill it before any interpolate call,
     * which reads at least the first waypoint.
     */
    public SplinePath(PlayerHost context) {
        this.context = context;

        waypoints = new ArrayList<>();
    }

    public float getComputedY() {
        return computedY;
    }

    public final void interpolateX(float duration, boolean reverse) {
        // Seek is measured from the first waypoint's x, so duration is a distance from the start
        // rather than an absolute coordinate; first x 10 with duration 5 gives seek 15.
        float seek = (waypoints.get(0)).xValue.getValue() + duration;
        float sMax = 0;
        float sMin = 0;
        Waypoint last, past, current;
        current = waypoints.get(0);
        sMin = current.xValue.getValue();
        last = waypoints.get(waypoints.size() - 1);
        sMax = last.xValue.getValue();
        // When the path runs toward smaller x, the ends are swapped so that sMin <= sMax and
        // current/last name the low and high endpoints; first x 20 and last x 0 give sMin 0, sMax
        // 20, and current is the last waypoint.
        if (sMin > sMax) {
            sMax = sMin;
            sMin = last.xValue.getValue();
            current = last;
            last = waypoints.get(0);
        }
        // Outside reverse mode, a seek at or past either end snaps to that endpoint, and equality
        // also clamps.
        if (seek <= sMin && !reverse) {
            computedX = current.xValue.getValue() + xOffset.getValue();
            computedY = current.yValue.getValue() + yOffset.getValue();
            return; // Clamp to the lower end
        } else if (seek >= sMax && !reverse) {
            computedX = last.xValue.getValue() + xOffset.getValue();
            computedY = last.yValue.getValue() + yOffset.getValue();
            return; // Clamp to the upper end
        } else {
            // From here the seek is either inside the range or reverse is set, and an out-of-range
            // seek in reverse is extrapolated along the end segment; with a single waypoint the i
            // + 1 lookup throws.
            current = null;
            past = null;
            if (seek <= sMin && reverse) {
                // sMin below the first x means the ends were swapped, so the low end is the last
                // waypoint and the final pair is used; otherwise the first pair is used.
                int i = sMin < (waypoints.get(0)).xValue.getValue() ? waypoints.size() - 2 : 0;
                current = waypoints.get(i);
                past = waypoints.get(i + 1);
            } else if (seek >= sMax && reverse) {
                int i = sMin < (waypoints.get(0)).xValue.getValue() ? 0 : waypoints.size() - 2;
                current = waypoints.get(i);
                past = waypoints.get(i + 1);
            } else {
                // We now know we are inbetween the first and last points.
                for (int i = 0; i < waypoints.size() - 1; i++) {
                    current = waypoints.get(i);
                    past = waypoints.get(i + 1);
                    float tx = seek - current.xValue.getValue();
                    float x = seek - past.xValue.getValue();
                    // The product is <= 0 when seek lies between the pair, ends included; if no
                    // pair matches, the loop ends on the last pair and extrapolates along it.
                    if (tx * x <= 0)
                        break;
                }
            }
            // Now we have our points. Try to find the parameter, I mean, the seek.
            float px = (seek - current.xValue.getValue())
                    / (past.xValue.getValue() - current.xValue.getValue());
            // The fraction above locates seek on the current-to-past segment, and y follows
            // linearly; with x 0,10,20, y 0,5,30 and duration 15, the pair is 10..20, the fraction
            // is 0.5 and y is 5 + 0.5*25 = 17.5.
            float py = current.yValue.getValue()
                    + px * (past.yValue.getValue() - current.yValue.getValue());
            // X is the seek itself rather than a waypoint value, so during reverse extrapolation
            // it can lie beyond the path's range.
            computedX = seek + xOffset.getValue();
            computedY = py + yOffset.getValue();
        }
    }

    /**
     * msValue drives horizontal paths and ssValue drives vertical ones; the other argument is
     * ignored.
     */
    public void interpolate(float msValue, float ssValue, boolean reverse) {
        if (!vertical) {
            interpolateX(msValue, reverse);
        } else {
            interpolateY(ssValue, reverse);
        }
    }

    /**
     * Mirrors interpolateX with the axes swapped: duration is a y distance from the first
     * waypoint, and x is interpolated from y.
     */
    public final void interpolateY(float duration, boolean reverse) {
        Waypoint last, past, current;
        float seek = (waypoints.get(0)).yValue.getValue() + duration;
        float sMax = 0;
        float sMin = 0;
        current = waypoints.get(0);
        sMin = current.yValue.getValue();
        last = waypoints.get(waypoints.size() - 1);
        sMax = last.yValue.getValue();
        if (sMin > sMax) {
            sMax = sMin;
            sMin = last.yValue.getValue();
            current = last;
            last = waypoints.get(0);
        }
        if (seek <= sMin && !reverse) {
            computedX = current.xValue.getValue() + xOffset.getValue();
            computedY = current.yValue.getValue() + yOffset.getValue();
            return; // Clamp to the lower end
        } else if (seek >= sMax && !reverse) {
            computedX = last.xValue.getValue() + xOffset.getValue();
            computedY = last.yValue.getValue() + yOffset.getValue();
            return; // Clamp to the upper end
        } else {
            current = null;
            past = null;
            if (seek <= sMin && reverse) {
                int i = sMin < (waypoints.get(0)).yValue.getValue() ? waypoints.size() - 2 : 0;
                current = waypoints.get(i);
                past = waypoints.get(i + 1);
            } else if (seek >= sMax && reverse) {
                int i = sMin < (waypoints.get(0)).yValue.getValue() ? 0 : waypoints.size() - 2;
                current = waypoints.get(i);
                past = waypoints.get(i + 1);
            } else {
                // We now know we are inbetween the first and last points.
                for (int i = 0; i < waypoints.size() - 1; i++) {
                    current = waypoints.get(i);
                    past = waypoints.get(i + 1);
                    float ty = seek - current.yValue.getValue();
                    float y = seek - past.yValue.getValue();
                    if (ty * y <= 0)
                        break;
                }
            }
            // Now we have our points. Try to find the parameter, I mean, the seek.
            float py = (seek - current.yValue.getValue())
                    / (past.yValue.getValue() - current.yValue.getValue());
            // py above is the fraction along the segment; x is interpolated linearly from it while
            // y stays at the seek.
            float px = current.xValue.getValue()
                    + py * (past.xValue.getValue() - current.xValue.getValue());
            computedX = px + xOffset.getValue();
            computedY = seek + yOffset.getValue();
        }
    }

    public float getComputedX() {
        return computedX;
    }

    /**
     * The parser must sit on the path's start tag, because the offsets come from its attributes.
     * The method returns true only on reaching endTag, and false at end of document or after a
     * parse or IO error, which is printed and swallowed.
     */
    public boolean readPath(XmlPullParser xpp, String endTag) {
        try {
            xOffset = new AnimatedParam(context, null, xpp.getAttributeValue(null, "x"), 0, null,
                    true);
            yOffset = new AnimatedParam(context, null, xpp.getAttributeValue(null, "y"), 0, null,
                    true);
            for (int eventType = xpp.next(); eventType != XmlPullParser.END_DOCUMENT; eventType =
                    xpp.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Position tags at any depth before endTag become waypoints, and all other
                    // start tags are skipped.
                    if (xpp.getName().equals("Position")) {
                        AnimatedParam xp = new AnimatedParam(context, null,
                                xpp.getAttributeValue(null, "x"), 0, null, true);
                        AnimatedParam yp = new AnimatedParam(context, null,
                                xpp.getAttributeValue(null, "y"), 0, null, true);
                        Waypoint wayPoint = new Waypoint(xp, yp);
                        waypoints.add(wayPoint);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // If endTag is reached with no Position collected, get(0) throws.
                    if (xpp.getName().equals(endTag)) {
                        Waypoint first, last;
                        first = waypoints.get(0);
                        last = waypoints.get(waypoints.size() - 1);
                        // First (0,0) and last (10,40) give 10 < 40, so the path is vertical; ties
                        // stay horizontal, and vertical is only ever set to true here.
                        if (Math.abs(first.xValue.getValue() - last.xValue.getValue()) < Math
                                .abs(first.yValue.getValue() - last.yValue.getValue())) {
                            vertical = true;
                        }
                        return true;
                    }
                }

            }
        } catch (XmlPullParserException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return false;
    }
}
