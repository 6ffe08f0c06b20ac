/*
 * Parses float text leniently: surrounding spaces are trimmed, and null or bad text returns the
 * default.
 */
package app.ad.report;

/**
 * Parses numbers from text, with a default for missing or unparsable text.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static float parseFloatOrDefault(String text, float def) {
        if (text == null) return def;
        try {
            // For example, " 2.5 " gives 2.5.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
