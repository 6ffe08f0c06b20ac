/*
 * Keeps the component object given at construction, untyped and unchanged.
 */
package app.consent;

/** The consent form loader, made for the consent component. */
public final class ZipCollector {
  public final Object component;

  public ZipCollector(Object component) {
    this.component = component;
  }
}
