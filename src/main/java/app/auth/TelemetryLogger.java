/*
 * Implementations receive each ResultList batch through logTelemetry.
 */
package app.auth;

/** Takes the batches of connection telemetry that the API manager collects. */
public interface TelemetryLogger {
    void logTelemetry(ResultList batch);
}
