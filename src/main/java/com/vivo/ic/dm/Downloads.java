/*
 * Status codes and range tests for the download table; each test checks a numeric range, not
 * single codes, so any code inside a range counts.
 */
package com.vivo.ic.dm;

/** The download manager's download table: the status codes of a download and what they mean. */
public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;

        private Impl() {
        }

        /** Waiting to start or running. */
        public static boolean isDownloading(int status) {
            // Example: 190 and 192 pass, while 193 and the 0 that DownloadManager gives for an
            // unknown id do not.
            return status >= STATUS_PENDING && status <= STATUS_RUNNING;
        }

        /** Paused by the app, waiting to retry, or waiting for a network. */
        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            // Any 2xx code counts, so 200 passes and 300 does not.
            return status >= STATUS_SUCCESS && status < 300;
        }

        /** Failed: a client or server error, or the download's own (4xx and 5xx codes). */
        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
