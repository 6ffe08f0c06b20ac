package inappreview.client;

import app.tasks.CompletionSource;

/**
 * A {@link Runnable} which notifies its {@link CompletionSource} of failure
 * if an exception is thrown.
 */
public abstract class ListenerTask implements Runnable {

  public final CompletionSource listener;

  public ListenerTask(CompletionSource listener) {
    this.listener = listener;
  }

  public ListenerTask() {
    this.listener = null;
  }

  @Override
  public final void run() {
    try {
      execute();
    } catch (Exception exception) {
      notifyFailure(exception);
    }
  }

  /**
   * Runs the logic of this {@link Runnable}. Must be implemented in subtypes.
   */
  public abstract void execute();

  /** Notifies the completion source of a failure. */
  public final void notifyFailure(Exception exception) {
    if (listener != null) {
      listener.trySetException(exception);
    }
  }

  /** Returns the completion source to notify, or null if no source set. */
  public final CompletionSource getListener() {
    return listener;
  }
}
