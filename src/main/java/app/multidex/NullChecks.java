/*
 * Returns a non-null object unchanged; a null object raises NullPointerException with the message
 * cast to String.
 */
package app.multidex;

/**
 * Check for null.
 */
public final class NullChecks {
  public static Object requireNonNull(Object obj, Object message) {
    if (obj == null) {
      throw new NullPointerException((String) message);
    }

    return obj;
  }
}
