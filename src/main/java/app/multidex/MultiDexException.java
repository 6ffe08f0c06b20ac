/*
 * Unchecked exception carrying a message and optionally a cause, so callers need not declare it.
 */
package app.multidex;

public final class MultiDexException extends RuntimeException {

  public MultiDexException(String detailMessage) {
    super(detailMessage);
  }

  public MultiDexException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
