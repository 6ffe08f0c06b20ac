/*
 * Receives the framework's connect and disconnect callbacks for a ServiceBinding. It logs each
 * callback and moves all follow-up work onto the binding's handler. The second constructor
 * argument is not kept.
 */
package app.multidex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The connection to the service: its callbacks run on the binding's handler thread. */
public final class ServiceConnectionImpl implements ServiceConnection {
  public final ServiceBinding binding;

  public ServiceConnectionImpl(ServiceBinding binding, Object unused) {
    this.binding = binding;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    binding.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name);
    // The binder is handed, together with this connection, to a ReleaseLockTask that runs later on
    // the handler rather than on the callback's thread.
    binding.getHandler().post(new ReleaseLockTask(this, binder));
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    binding.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
    // This task has no completion source, so ServiceTask.fail drops any exception from the three
    // calls below, which run in this order on the handler.
    binding.getHandler().post(new ServiceTask() {
      @Override
      public void performTask() {
        ServiceBinding.unlinkDeath(binding);
        ServiceBinding.setService(binding, null);
        ServiceBinding.clearBinding(binding, false);
      }
    });
  }
}
