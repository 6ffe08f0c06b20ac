/*
 * Wraps a single-thread ExecutorService and passes each task straight to it.
 */
package app.consent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks in order on one background thread of the given name. */
public final class WorkerExecutor implements Executor {
  public final ExecutorService worker;

  public WorkerExecutor(String name) {
    // The factory gives every thread it makes the same name, and because there is one thread,
    // tasks run one at a time in submission order.
    this.worker = Executors.newSingleThreadExecutor(task -> new Thread(task, name));
  }

  @Override
  public final void execute(Runnable task) {
    worker.execute(task);
  }
}
