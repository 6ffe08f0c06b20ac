package app.http;

/**
 * A request of the app's HTTP client, as the native bridges hand it on.
 */
public interface HttpRequest {
}
