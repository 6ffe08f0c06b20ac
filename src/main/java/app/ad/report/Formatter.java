/*
 * Normalizes integer text by parsing it as a long and printing it back.
 */
package app.ad.report;

/**
 * Formats a whole number given as text in its plain decimal form.
 */
public final class Formatter {
    private Formatter() {
    }

    public static class FormatException extends Exception {
        public FormatException(String message) {
            super(message);
        }
    }

    public static String format(String text) throws FormatException {
        try {
            // " +007 " becomes "7"; null text, decimals and values outside the long range throw
            // and become a FormatException.
            return Long.toString(Long.parseLong(text.trim()));
        } catch (RuntimeException e) {
            throw new FormatException("not a whole number: " + text);
        }
    }
}
