/*
 * Builds a new ConsentManager on each get from nine injected providers, one per constructor
 * argument. Whether parts are shared between managers depends on each provider: one wrapped by
 * CachingProvider yields the same object every time, while a plain one may yield a new object.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.Executor;

import app.multidex.Provider;

public final class ConsentManagerProvider implements Provider<ConsentManager> {
  public final ValueProvider<Application> application;
  public final ValueProvider<LifecycleFragments> timer;
  public final ValueProvider<Handler> handler;
  public final ValueProvider<Executor> executor;
  public final ValueProvider<ParcelWriter> storage;
  public final ValueProvider<ZipCollector> formLoader;
  public final ValueProvider<Hasher> repository;
  public final ValueProvider<ResultCallback> logger;
  public final ValueProvider<PaymentService> state;

  public ConsentManagerProvider(ValueProvider<Application> application,
      ValueProvider<LifecycleFragments> timer, ValueProvider<Handler> handler,
      ValueProvider<Executor> executor, ValueProvider<ParcelWriter> storage,
      ValueProvider<ZipCollector> formLoader, ValueProvider<Hasher> repository,
      ValueProvider<ResultCallback> logger, ValueProvider<PaymentService> state) {
    this.application = application;
    this.timer = timer;
    this.handler = handler;
    this.executor = executor;
    this.storage = storage;
    this.formLoader = formLoader;
    this.repository = repository;
    this.logger = logger;
    this.state = state;
  }

  @Override
  public final ConsentManager get() {
    // Java evaluates arguments left to right, so the application provider is asked first and the
    // state provider last; a provider that throws stops the build before the later ones run.
    return new ConsentManager(application.get(), timer.get(), handler.get(), executor.get(),
        storage.get(), formLoader.get(), repository.get(), logger.get(), state.get());
  }
}
