/*
 * An immutable request built through its Builder: each Builder setter stores one value and returns
 * the builder for chaining, and build() copies the values into final fields. No field is checked,
 * so a missing url, directory or fileName only fails when DownloadManager uses it.
 */
package downloader;

import java.io.File;

/**
 * What to download, and where to.
 */
public class DownloadRequest {
    public final String url;
    public final File directory;
    public final String fileName;
    public final boolean wifiRequired;
    public final boolean notifyProgress;

    /**
     * Copies the builder's values as they are now; changing the builder afterwards does not affect
     * this request.
     */
    public DownloadRequest(Builder b) {
        url = b.url;
        directory = b.directory;
        fileName = b.fileName;
        wifiRequired = b.wifiRequired;
        notifyProgress = b.notifyProgress;
    }

    public static class Builder {
        public String url;
        public File directory;
        public String fileName;
        public boolean wifiRequired;
        public boolean notifyProgress;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder wifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }

        public Builder notifyProgress(boolean notifyProgress) {
            this.notifyProgress = notifyProgress;
            return this;
        }

        /**
         * Each call makes a new request, so one builder can produce several requests, varying a
         * field between calls.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
