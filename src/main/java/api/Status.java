/*
 * Subclass of app.api.Status that only forwards its three constructors and adds two shared
 * instances.
 */
package api;

import android.app.PendingIntent;

/** The call status of {@link app.api.Status} under the name that this package's callers import. */
public class Status extends app.api.Status {
    /**
     * Shared instances, so callers return them without making new ones; SUCCESS has code 0 and
     * FAILURE code 13.
     */
    public static final Status SUCCESS = new Status(0);
    public static final Status FAILURE = new Status(13);

    public Status(int code) {
        super(code);
    }

    public Status(int code, String message) {
        super(code, message);
    }

    public Status(int code, String message, PendingIntent resolution) {
        super(code, message, resolution);
    }
}
