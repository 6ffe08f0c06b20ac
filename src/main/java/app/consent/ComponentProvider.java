/*
 * Every get delegates to ConsentComponent.selfOf with the stored component and returns the result
 * typed as Object.
 */
package app.consent;

import app.multidex.Provider;

/** Provides the consent component itself. */
public final class ComponentProvider implements Provider<Object> {
  public final ConsentComponent component;

  public ComponentProvider(ConsentComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return ConsentComponent.selfOf(component);
  }
}
