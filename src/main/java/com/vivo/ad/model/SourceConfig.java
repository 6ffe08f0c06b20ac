/*
 * A mutable record of one ad, keyed by its request id; the three report flags start false and
 * change only through their setters, and callers read them to see whether each report has gone
 * out.
 */
package com.vivo.ad.model;

/**
 * What has been reported about one ad so far: its request id, its status and whether its click,
 * progress and dislike reason went out.
 */
public class SourceConfig {
    private String requestId;
    /**
     * Starts at 0; this class gives its values no meaning.
     */
    private int status;
    private boolean clickReported;
    private boolean progressReported;
    private boolean reasonReported;

    /** The ad's request id, by which its reports are told apart. */
    public String getKey() {
        // Returns requestId as is, so the key is null until setRequestId runs.
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public boolean isProgressReported() {
        return progressReported;
    }

    public void setProgressReported(boolean progressReported) {
        this.progressReported = progressReported;
    }

    public boolean isReasonReported() {
        return reasonReported;
    }

    public void setReasonReported(boolean reasonReported) {
        this.reasonReported = reasonReported;
    }
}
