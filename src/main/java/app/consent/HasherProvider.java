/*
 * Each get builds a new Hasher from three providers, read in the order application, appData,
 * storage. Sharing of those parts depends on how those providers are wrapped.
 */
package app.consent;

import android.app.Application;

import app.multidex.Provider;

public final class HasherProvider implements Provider<Hasher> {
  public final ValueProvider<Application> application;
  public final ValueProvider<AppData> appData;
  public final ValueProvider<ParcelWriter> storage;

  public HasherProvider(ValueProvider<Application> application, ValueProvider<AppData> appData,
      ValueProvider<ParcelWriter> storage) {
    this.application = application;
    this.appData = appData;
    this.storage = storage;
  }

  @Override
  public final Hasher get() {
    return new Hasher(application.get(), appData.get(), storage.get());
  }
}
