/*
 * Keeps a variable path's text and splits it once, at construction, into name and index segments.
 * Resolving returns the same object.
 */
package template;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Literal string containing a variable path like "foo.bar[1]"
 *
 * @see ValueParser#parsePath(String)
 */
public class PathValue extends Node {
    /**
     * Null when the text is not a valid path.
     */
    public final List<PathSegment> segments;

    public PathValue(String text) {
        super(text);
        segments = parseSegments(text);
    }

    @Override
    public Resolvable resolve() {
        return this;
    }

    public final List<PathSegment> parseSegments(String text) {
        // Split the text by dots and brackets
        String[] parts = text.split("\\.|\\[");
        if (parts == null || parts.length <= 0) {
            return null;
        }
        List<PathSegment> list = new ArrayList<>(parts.length);
        for (String part : parts) {
            // An empty piece invalidates the whole path, as with "a..b", a leading dot, "a.[0]" or
            // empty text.
            if (TextUtils.isEmpty(part)) {
                return null;
            }
            if (part.endsWith("]")) {
                int index;
                try {
                    index = Integer.parseInt(part.substring(0, part.length() - 1));
                    list.add(new PathSegment(index));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                list.add(new PathSegment(part));
            }
        }
        return list;
    }
}
