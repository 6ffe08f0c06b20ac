/*
 * Converts a number or numeric text into a float plus an optional trailing letter from a to f.
 * Null, other types and unparsable text give 0.
 */
package template;

public class NumberLiteral {
    public final float floatValue;
    public final char suffix;

    public NumberLiteral(Object value) {
        float f;
        char s = 0;
        if (value instanceof Number) {
            f = ((Number) value).floatValue();
        } else if (value instanceof String) {
            String asText = (String) value;
            int L;
            int last = (L = asText.length()) - 1;
            if (L < 1) {
                f = 0f;
            } else {
                char c = asText.charAt(last);
                // The last letter counts as a suffix only after at least one other character, so
                // "2.5f" gives 2.5 with suffix 'f', while "f" alone fails to parse and gives 0
                // with no suffix.
                if (L > 1 && c >= 'a' && c <= 'f') {
                    s = c;
                    String sub = asText.substring(0, last);
                    try {
                        f = Float.parseFloat(sub);
                    } catch (Exception ignored) {
                        f = 0f;
                    }
                } else {
                    try {
                        f = Float.parseFloat(asText);
                    } catch (Exception ignored) {
                        f = 0f;
                    }
                }
            }
        } else {
            f = 0f;
        }

        this.suffix = s;
        this.floatValue = f;
    }

    /**
     * Only 'f' and 'e' count here, and a suffix of 0 means none.
     */
    public boolean hasFloatSuffix() {
        return suffix == 'f' || suffix == 'e';
    }
}
