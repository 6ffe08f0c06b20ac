/*
 * Registers the caller's completion source with the binding, raises the retry count that
 * CleanupTask lowers, and then hands the task on.
 */
package app.multidex;

import app.tasks.CompletionSource;

/** Tracks the caller's task, counts the connection's user, then binds and runs the work. */
public final class DeliverTask extends ServiceTask {
  public final ServiceBinding binding;
  public final CompletionSource completionSource;
  public final ServiceTask task;

  public DeliverTask(ServiceBinding binding, CompletionSource source,
      CompletionSource completionSource, ServiceTask task) {
    // The first source goes to the ServiceTask base, while completionSource is kept separately as
    // the one added to the binding.
    super(source);
    this.binding = binding;
    this.completionSource = completionSource;
    this.task = task;
  }

  @Override
  public final void performTask() {
    // The source is added under the binding's lock, before the count rises and before binding, so
    // it is already tracked when the work starts.
    synchronized (ServiceBinding.getLock(binding)) {
      ServiceBinding.addTask(binding, completionSource);
    }
    // getAndIncrement returns the old count: 0 means this is the first user, and anything above 0
    // only logs that a connection exists. The count rises either way.
    if (ServiceBinding.getRetryCount(binding).getAndIncrement() > 0) {
      ServiceBinding.getLogger(binding).info("Already connected to the service.");
    }
    ServiceBinding.bindAndRun(binding, task);
  }
}
