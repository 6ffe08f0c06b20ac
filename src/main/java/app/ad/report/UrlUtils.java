package app.ad.report;

import android.text.TextUtils;

/**
 * Checks links.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Whether the link holds any text. */
    public static boolean isNonUrlString(String link) {
        return !TextUtils.isEmpty(link);
    }
}
