/*
 * Returns a new ZipCollector on each get, built from whatever the component provider supplies at
 * that moment.
 */
package app.consent;

import app.multidex.Provider;

public final class ZipCollectorProvider implements Provider<ZipCollector> {
  public final ValueProvider<Object> component;

  public ZipCollectorProvider(ValueProvider<Object> component) {
    this.component = component;
  }

  @Override
  public final ZipCollector get() {
    return new ZipCollector(component.get());
  }
}
