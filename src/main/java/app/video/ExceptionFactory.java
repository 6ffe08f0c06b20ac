/*
 * Parses a frame element: it reads the attributes common to all elements, then advances to the
 * element's first child or end tag, drawing nothing itself.
 */
package app.video;

import android.annotation.SuppressLint;

import app.widget.PlayerHost;

import org.xmlpull.v1.XmlPullParser;

/**
 * A "Frame" of a scene group: a placed, sized region with no drawing of its own.
 */
@SuppressLint("ViewConstructor")
public class ExceptionFactory extends VectorElement {
    public ExceptionFactory(PlayerHost host) {
        super(host);
    }

    public boolean readFrame(XmlPullParser p, String tagName) {
        parseBase(p);
        return parseChildren(p, tagName);
    }
}
