/*
 * Completes a service bind: wraps the received binder as the review service, stores it on the
 * connection, watches for binder death, ends the connecting state, then runs and discards the
 * callbacks queued while binding.
 */
package inappreview.client;

import android.os.IBinder;

/** Fires when we're connected. */
public final class ConnectedTask extends ListenerTask {

  public final IBinder binder;

  public ConnectedTask(ServiceHolder serviceHolder, IBinder binder) {
    super();
    this.serviceHolder = serviceHolder;
    this.binder = binder;
  }

  @Override
  public final void execute() {
    // The service is stored first so the queued callbacks run below can use it.
    InAppReviewConnection.setService(
        serviceHolder.connection, InAppReviewServiceStub.asInterface(binder));

    InAppReviewConnection.linkToDeath(serviceHolder.connection);
    InAppReviewConnection.clearBinding(serviceHolder.connection, /* isConnecting= */ false);

    // Run the callbacks queued while binding, then drop them.
    for (Runnable callback : InAppReviewConnection.getPendingCallbacks(serviceHolder.connection)) {
      callback.run();
    }
    InAppReviewConnection.getPendingCallbacks(serviceHolder.connection).clear();
  }

  public final ServiceHolder serviceHolder;
}
