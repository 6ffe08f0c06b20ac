/*
 * Per-activity lifecycle helper, found or created on the activity's LifecycleHost under the tag
 * TaskOnStopCallback. It tracks activity-scoped listener registrations through weak references.
 * TaskImpl adds each one with addCallback. When onStop runs, every registration still reachable is
 * cleared and the list is emptied, so listeners added through the Activity overload get no
 * callbacks after the activity stops.
 */
package app.tasks;

import android.app.Activity;

import api.manager.LifecycleFragmentHelper;
import api.manager.LifecycleHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class TaskOnStopCallback
        extends LifecycleFragmentHelper {

    /**
     * Holds WeakReference entries and is locked on itself by addCallback and onStop. The task's
     * queue still holds each registration strongly until it is dispatched.
     */
    public final List callbacks;

    public TaskOnStopCallback(LifecycleHost lifecycleFragmentImpl) {
        super(lifecycleFragmentImpl);
        callbacks = new ArrayList<>();
        delegate.addFragment("TaskOnStopCallback", this);
    }

    /**
     * Returns the callback registered for the activity, creating one if none exists yet.
     */
    public static TaskOnStopCallback getForActivity(Activity activity) {
        LifecycleHost host = LifecycleFragmentHelper.forActivity(activity);
        // Locking on the host keeps two concurrent callers from each creating a callback for the
        // same activity.
        synchronized (host) {
            TaskOnStopCallback callback = host.findOrAddFragment("TaskOnStopCallback", TaskOnStopCallback.class);
            if (callback == null) {
                // The constructor registers the new instance through delegate.addFragment under
                // the same tag that findOrAddFragment looks up.
                callback = new TaskOnStopCallback(host);
            }
            return callback;
        }
    }

    // Detaches every still-reachable registration so its listener is no longer called.
    @Override
    public final void onStop() {
        synchronized (callbacks) {
            for (WeakReference reference : (List<WeakReference>) callbacks) {
                ListenerRegistration callback = (ListenerRegistration) reference.get();
                if (callback != null) {
                    callback.clear();
                }
            }
            // Emptied after clearing, so registrations added after a stop are tracked from
            // scratch.
            callbacks.clear();
        }
    }

    public final void addCallback(ListenerRegistration callback) {
        synchronized (callbacks) {
            callbacks.add(new WeakReference(callback));
        }
    }
}
