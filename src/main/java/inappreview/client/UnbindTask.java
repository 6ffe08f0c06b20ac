/*
 * Tears down the service connection: when a service is held, it unbinds from the context and
 * clears the binding, service and connection state, and in every case it then fails the pending
 * callbacks.
 */
package inappreview.client;

/** Fires when we unbind the service. */
public final class UnbindTask extends ListenerTask {

  public final InAppReviewConnection owner;

  public UnbindTask(InAppReviewConnection owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void execute() {
    if (InAppReviewConnection.getService(owner) != null) {
      InAppReviewConnection.getLogger(owner).log("Unbind from service.");
      InAppReviewConnection.getContext(owner)
          .unbindService(InAppReviewConnection.getConnection(owner));
      InAppReviewConnection.clearBinding(owner, /* isConnecting= */ false);
      InAppReviewConnection.setService(owner, null);
      InAppReviewConnection.clearConnection(owner, null);
    }
    // Runs even when no service was bound.
    InAppReviewConnection.failPendingCallbacksFor(owner);
  }
}
