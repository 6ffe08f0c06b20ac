/*
 * Returns the same instance on every get.
 */
package app.consent;

import app.multidex.Provider;

/** Provides the one instance it was given. */
public final class InstanceProvider<T> implements Provider<T> {
  public final T instance;

  public InstanceProvider(T instance) {
    this.instance = instance;
  }

  public static <T> ValueProvider<T> of(T instance) {
    // of rejects null through Checks, while the public constructor accepts null without complaint.
    return new InstanceProvider<>(Checks.requireNonNull(instance));
  }

  @Override
  public final T get() {
    return instance;
  }
}
