package app.util2;

/**
 * Utility class for version checking.
 */
public final class VersionCheck {
    public static boolean isAboveThreshold(int version) {
        // Inclusive bound: exactly 3,200,000 counts as above the threshold.
        return version >= 3_200_000;
    }
}
