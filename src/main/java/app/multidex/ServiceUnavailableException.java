/*
 * An unchecked exception with a fixed message and no cause.
 */
package app.multidex;

/** The service could not be bound. */
public final class ServiceUnavailableException extends RuntimeException {
  public ServiceUnavailableException() {
    super("Failed to bind to the service.");
  }
}
