/*
 * Runs performTask and passes any Exception to trySetException on the optional completion source,
 * so the exception does not escape to the running thread.
 */
package app.multidex;

import app.tasks.CompletionSource;

/** Work run against the bound service; a failure is handed to its completion source. */
public abstract class ServiceTask implements Runnable {
  public final CompletionSource source;

  public ServiceTask() {
    this(null);
  }

  public ServiceTask(CompletionSource source) {
    this.source = source;
  }

  public abstract void performTask();

  @Override
  public final void run() {
    try {
      performTask();
    } catch (Exception e) {
      // Only Exception is caught, so an Error still propagates. Without a source, the exception is
      // dropped.
      fail(e);
    }
  }

  public final void fail(Exception e) {
    if (source != null) {
      source.trySetException(e);
    }
  }

  public final CompletionSource getSource() {
    return source;
  }
}
