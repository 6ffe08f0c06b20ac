/*
 * Returns DoubleCheck.of's result typed as ValueProvider, so the memoized provider fits the
 * constructor parameters of the consent providers.
 */
package app.consent;

import app.multidex.DoubleCheck;
import app.multidex.Provider;

/** Wraps a provider so that its value is made once: the memoizing DoubleCheck under this name. */
public final class CachingProvider {
  public static <T> ValueProvider<T> wrap(Provider<T> provider) {
    return DoubleCheck.of(provider);
  }
}
