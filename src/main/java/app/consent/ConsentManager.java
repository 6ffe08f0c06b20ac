/*
 * Immutable bundle of nine collaborators that ConsentManagerProvider supplies. It holds no logic
 * of its own. All fields are public and final, so each part is fixed when the manager is built and
 * readable by the consent code.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.Executor;

/** The consent manager, made from the parts of the consent component that it works with. */
public final class ConsentManager {
  public final Application application;
  public final LifecycleFragments timer;
  public final Handler handler;
  public final Executor executor;
  public final ParcelWriter storage;
  public final ZipCollector formLoader;
  public final Hasher repository;
  public final ResultCallback logger;
  public final PaymentService state;

  /**
   * ConsentManagerProvider passes its nine values in exactly this parameter order.
   */
  public ConsentManager(Application application, LifecycleFragments timer, Handler handler,
      Executor executor, ParcelWriter storage, ZipCollector formLoader, Hasher repository,
      ResultCallback logger, PaymentService state) {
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
}
