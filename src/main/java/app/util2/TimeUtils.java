package app.util2;

/**
 * Utility class for time conversion.
 */
public final class TimeUtils {
    // -1 is passed through unchanged.
    public static int toSeconds(int millis) {
        // Integer division truncates: 1999 ms gives 1 second, and anything under 1000 gives 0.
        return millis == -1 ? -1 : millis / 1000;
    }
}
