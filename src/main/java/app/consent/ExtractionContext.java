/*
 * Each get returns a fresh Executor that forwards every task to the main-thread handler's post.
 */
package app.consent;

import java.util.concurrent.Executor;

import app.multidex.Provider;

/** Provides the executor that runs tasks on the main thread, through ConsentThreads' handler. */
public final class ExtractionContext implements Provider<Executor> {
  public static Provider<Executor> create() {
    return new ExtractionContext();
  }

  @Override
  public final Executor get() {
    // The method reference reads mainHandler now, so a null handler throws at get time. post's
    // boolean result is discarded, so a task the handler refuses is lost without notice.
    return ConsentThreads.mainHandler::post;
  }
}
