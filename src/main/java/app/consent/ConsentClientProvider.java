/*
 * Builds a DrawableIds on each get() call, passing it the current values of the application and
 * consentStore providers together with the shared ConsentThreads.consentWorker executor.
 */
package app.consent;

import android.app.Application;

import java.util.concurrent.Executor;

import app.multidex.Provider;

public final class ConsentClientProvider implements Provider<DrawableIds> {
  public final ValueProvider<Application> application;
  public final ValueProvider<ParcelWriter> consentStore;
  public final ValueProvider<Executor> consentExecutor;

  public ConsentClientProvider(
      ValueProvider<Application> application,
      ValueProvider<ParcelWriter> consentStore,
      ValueProvider<Executor> executor) {
    this.application = application;
    this.consentStore = consentStore;
    this.consentExecutor = executor;
  }

  @Override
  public final DrawableIds get() {
      // Both providers are read again on every get() call, so this provider returns a new
      // DrawableIds each time and keeps no instance of its own.
      Application app = application.get();
      ParcelWriter store = consentStore.get();
      // The shared worker executor is used instead of the injected one
      Executor executor = ConsentThreads.consentWorker;
      // Stops here if the shared worker is null, before the DrawableIds constructor receives it.
      Checks.requireNonNull(executor);
      return new DrawableIds(app, store, executor);
  }
}
