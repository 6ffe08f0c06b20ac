/*
 * Never handles the binder on the binder callback itself: each callback logs through the
 * connection's logger, then posts a task to the connection's handler. ConnectedTask gets the new
 * binder and CleanupTask handles a disconnect, and both run on that handler's thread in the order
 * posted.
 */
package inappreview.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The connection to the review service: its callbacks run on the connection's handler thread. */
public final class ServiceHolder implements ServiceConnection {
  public final InAppReviewConnection connection;

  public ServiceHolder(InAppReviewConnection connection, Object unused) {
    this.connection = connection;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    connection.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
    // The binder is handed to the task as it arrived; the task, not this callback, does the work
    // with it.
    connection.getHandler().post(new ConnectedTask(this, binder));
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    connection.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
    connection.getHandler().post(new CleanupTask(this));
  }
}
