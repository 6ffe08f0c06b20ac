package telemetry.client;

/** The client of the services app's telemetry service, which is not part of this program. */
public interface TelemetryServiceClient {
}
