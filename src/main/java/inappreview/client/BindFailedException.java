package inappreview.client;

/** Exception representing a failure to bind to the service. */
public final class BindFailedException extends RuntimeException {

  public BindFailedException() {
    super("Failed to bind to the service.");
  }
}
