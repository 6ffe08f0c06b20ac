/*
 * Builds a new ConsentScope on each get from three providers, read in the order storage, manager,
 * formLoader. A shared storage therefore comes only from a caching provider.
 */
package app.consent;

import app.multidex.Provider;

public final class ConsentScopeProvider implements Provider<ConsentScope> {
  public final ValueProvider<ParcelWriter> storage;
  public final ValueProvider<ConsentManager> manager;
  public final ValueProvider<ZipCollector> formLoader;

  public ConsentScopeProvider(ValueProvider<ParcelWriter> storage,
      ValueProvider<ConsentManager> manager, ValueProvider<ZipCollector> formLoader) {
    this.storage = storage;
    this.manager = manager;
    this.formLoader = formLoader;
  }

  @Override
  public final ConsentScope get() {
    return new ConsentScope(storage.get(), manager.get(), formLoader.get());
  }
}
