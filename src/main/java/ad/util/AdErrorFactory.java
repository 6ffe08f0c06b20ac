/*
 * Static helper with no instances that wraps an ad network error code in a new CodeText.
 */
package ad.util;

/**
 * Turns an error code from the ad network into the CodeText that the listeners get.
 */
public final class AdErrorFactory {
    private AdErrorFactory() {
    }

    public static CodeText create(int errorCode) {
        return new CodeText(errorCode);
    }
}
