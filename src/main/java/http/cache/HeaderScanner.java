/*
 * Static helpers that move an index forward through a string and return where they stopped. Both
 * return input.length() when they reach the end, so callers compare against it.
 */
package http.cache;

/**
 * Position scanning over a header value, as CacheHeaders.parseChallenges walks it.
 */
public final class HeaderScanner {
    private HeaderScanner() {
    }

    /**
     * Returns the index of the first character at or after pos that is one of characters, or the
     * length of input when there is none.
     */
    public static int skipUntil(String input, int pos, String characters) {
        // skipUntil("a=b, c", 0, ",;") stops at 3; a pos already at or past the end comes back
        // unchanged.
        for (; pos < input.length(); pos++) {
            if (characters.indexOf(input.charAt(pos)) != -1) {
                break;
            }
        }
        return pos;
    }

    /**
     * Returns the index of the first character at or after pos that is neither a space nor a tab.
     */
    public static int skipWhitespace(String input, int pos) {
        for (; pos < input.length(); pos++) {
            char c = input.charAt(pos);
            // Only space and tab count as whitespace: skipWhitespace("  x", 0) returns 2.
            if (c != ' ' && c != '\t') {
                break;
            }
        }
        return pos;
    }
}
