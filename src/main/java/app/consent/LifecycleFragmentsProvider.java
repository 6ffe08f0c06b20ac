/*
 * Each get returns a new, stateless LifecycleFragments, and create makes a new provider each time.
 */
package app.consent;

import app.multidex.Provider;

public final class LifecycleFragmentsProvider implements Provider<LifecycleFragments> {
  public static Provider<LifecycleFragments> create() {
    return new LifecycleFragmentsProvider();
  }

  @Override
  public final LifecycleFragments get() {
    return new LifecycleFragments();
  }
}
