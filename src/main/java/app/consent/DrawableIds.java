/*
 * Immutable holder of the three parts the consent client needs: the application, the preference
 * storage and an executor.
 */
package app.consent;

import android.app.Application;

import java.util.concurrent.Executor;

/** The consent client: the application, the consent storage and the worker it runs on. */
public final class DrawableIds {
  public final Application application;
  public final ParcelWriter storage;
  public final Executor executor;

  public DrawableIds(Application application, ParcelWriter storage, Executor executor) {
    this.application = application;
    this.storage = storage;
    this.executor = executor;
  }
}
