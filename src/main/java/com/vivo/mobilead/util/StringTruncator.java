/*
 * Null or short text comes back as it was; "abcdef" cut to 4 gives "abcd".
 */
package com.vivo.mobilead.util;

/** Cuts a text to a number of characters. */
public class StringTruncator {
    public static String truncate(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
