/*
 * Keeps view-id URL patterns and a shared set of view ids, and forwards a stats report's numeric
 * fields, host and callback to gdtadv in a single call.
 */
package ads.bridge;

import host.AdHost;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class StatsReporter {
    /**
     * Matches any URL with a viewid query parameter and captures its value up to the next
     * ampersand, e.g. "a?x=1&viewid=42&y=2" captures 42.
     */
    public static final Pattern viewIdPattern = Pattern.compile(".*[?&]viewid=([^&]*).*");
    @Deprecated
    public static final Pattern legacyViewIdPattern = Pattern.compile("^http\\://v\\.gdt\\.qq\\.com/gdt_stats\\.fcg\\?viewid=([^&]*).*");
    public static final Set<String> viewIds = new HashSet<>();

    public interface StatsCallback {
    }

    public static void reportStats(int requestType, int reportType, int event, int errorCode,
                                  int messageId, int messageLength, AdHost adHost,
                                  StatsCallback listener) {
        gdtadv.getVresult(546, 1, requestType, reportType, event, errorCode,
                messageId, messageLength, adHost, listener);
    }
}
