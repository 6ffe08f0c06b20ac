package api.manager;

import app.auth.ServiceInfo2;

/**
 * Immutable record of a telemetry report with its result code, timestamp and retry count.
 */
public final class ReportSnapshot {
    public final ServiceInfo2 report;
    public final int resultCode;
    public final long timestampMillis;
    public final int retryCount;

    public ReportSnapshot(ServiceInfo2 report, int resultCode, long timestampMillis, int retryCount) {
        this.report = report;
        this.resultCode = resultCode;
        this.timestampMillis = timestampMillis;
        this.retryCount = retryCount;
    }
}
