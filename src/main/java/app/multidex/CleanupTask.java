/*
 * Ends one caller's use of a ServiceBinding. It lowers the binding's retry count, and once no user
 * remains it unbinds and clears the binding's state before notifying pending tasks.
 */
package app.multidex;

/**
 * Unbinds from the service once no caller uses the connection any more, and fails the tasks still
 * tracked.
 */
public final class CleanupTask extends ServiceTask {
  public final ServiceBinding binding;

  public CleanupTask(ServiceBinding binding) {
    this.binding = binding;
  }

  @Override
  public final void performTask() {
    // The count is decremented only when it is above zero, so it never drops below zero. With 2 it
    // falls to 1 and the connection stays open; with 1 it falls to 0 and unbinding follows; with 0
    // unbinding follows with no decrement.
    if (ServiceBinding.getRetryCount(binding).get() > 0
        && ServiceBinding.getRetryCount(binding).decrementAndGet() > 0) {
      ServiceBinding.getLogger(binding).info("Leaving the connection open for other ongoing calls.");
      return;
    }
    if (ServiceBinding.getService(binding) != null) {
      ServiceBinding.getLogger(binding).info("Unbind from service.");
      // Unbinds with the stored connection before any field is cleared, since the call needs that
      // connection.
      ServiceBinding.getContext(binding).unbindService(ServiceBinding.getConnection(binding));
      ServiceBinding.clearBinding(binding, false);
      ServiceBinding.setService(binding, null);
      ServiceBinding.clearConnection(binding, null);
    }
    // Runs whether or not a service was bound.
    ServiceBinding.notifyPending(binding);
  }
}
