/*
 * Returns the value unchanged so it can be used inline; a null value throws NullPointerException
 * with the provider message.
 */
package app.consent;

/** Null checks of the consent component. */
public final class Checks {
  public static <T> T requireNonNull(T value) {
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }
}
