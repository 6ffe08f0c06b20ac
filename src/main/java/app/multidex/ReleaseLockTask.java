/*
 * Task run when a service connection delivers its binder. It stores the binder's interface on the
 * holder's binding and calls linkDeath and clearBinding with false. Then it runs the callbacks
 * queued on that binding.
 */
package app.multidex;

import android.os.IBinder;

import java.util.List;

/**
 * Stores the connected service and runs the callbacks queued before the connection.
 */
public final class ReleaseLockTask extends ServiceTask {
    public final ServiceConnectionImpl holder;
    public final IBinder binder;

    public ReleaseLockTask(ServiceConnectionImpl holder, IBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public final void performTask() {
        ServiceBinding.setService(holder.binding, NativeLibraryFinder.asInterface(binder));
        ServiceBinding.linkDeath(holder.binding);
        ServiceBinding.clearBinding(holder.binding, false);
        for (Runnable runnable : (List<Runnable>) ServiceBinding.getPendingCallbacks(holder.binding)) {
            runnable.run();
        }
        // The list is cleared after the loop rather than during it, so it is not changed while
        // being iterated.
        ServiceBinding.getPendingCallbacks(holder.binding).clear();
    }
}
