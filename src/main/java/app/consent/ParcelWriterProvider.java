/*
 * Builds a new ParcelWriter on every get from the Application that its provider supplies at that
 * moment, and caches nothing.
 */
package app.consent;

import android.app.Application;

import app.multidex.Provider;

public final class ParcelWriterProvider implements Provider<ParcelWriter> {
  public final ValueProvider<Application> application;

  public ParcelWriterProvider(ValueProvider<Application> application) {
    this.application = application;
  }

  @Override
  public final ParcelWriter get() {
    return new ParcelWriter(application.get());
  }
}
