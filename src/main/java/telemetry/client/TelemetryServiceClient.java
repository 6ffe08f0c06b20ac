package telemetry.client;

/** The client of the services app's telemetry service, which is not in the first commit. */
public interface TelemetryServiceClient {
}
