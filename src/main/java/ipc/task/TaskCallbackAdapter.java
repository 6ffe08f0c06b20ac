/*
 * Subclasses implement executeTask to make one call on the given ActivityService and report its
 * outcome through the completion source.
 */
package ipc.task;

import android.os.RemoteException;

import app.base.ActivityService;
import app.tasks.CompletionSource;

/** A request that an ActivityTaskClient runs against the games service, completing its task. */
public abstract class TaskCallbackAdapter<T> {
    public abstract void executeTask(ActivityService activityService, CompletionSource<T> completion)
            throws RemoteException;
}
