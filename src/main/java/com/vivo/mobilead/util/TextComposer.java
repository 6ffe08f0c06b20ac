/*
 * Null parts are skipped, so compose("a", null, "b") gives "ab".
 */
package com.vivo.mobilead.util;

/** Puts a text together from its pieces, in order (the ad views' default descriptions). */
public class TextComposer {
    public static String compose(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
