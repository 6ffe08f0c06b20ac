package app.auth;

/** The telemetry client as ClientFactory2 hands it out. */
public interface ClientInterface extends TelemetryLogger {
}
