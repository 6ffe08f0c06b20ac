/*
 * Tests link text and matches a link's host against a set.
 */
package app.ad.report;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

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

    /** Whether the link's host is one of the given hosts; no hosts hold none. */
    public static boolean isHostInList(String link, Set<String> hosts) {
        if (hosts == null || TextUtils.isEmpty(link)) {
            return false;
        }
        // Text without a scheme, e.g. "example.com/x", has a null host and fails; matching is
        // exact, so subdomains don't count.
        String host = Uri.parse(link).getHost();
        return host != null && hosts.contains(host);
    }
}
