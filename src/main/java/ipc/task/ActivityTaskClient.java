/*
 * submit runs a request at once on the calling thread, against the service the listener returns
 * for this activity. The result comes back through a fresh completion source whose task is
 * returned, so failures reach the caller as a failed task, not an exception.
 */
package ipc.task;

import android.app.Activity;
import android.os.RemoteException;

import app.friends.model.FriendsApi;
import app.tasks.CompletionSource;
import app.tasks.Task;

/** Runs requests for an activity against the games service that its connection hands over. */
public class ActivityTaskClient {
    public final Activity activity;
    public final FriendsApi.Listener listener;

    public ActivityTaskClient(Activity activity, FriendsApi.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final <T> Task<T> submit(TaskCallbackAdapter<T> request) {
        CompletionSource<T> completion = new CompletionSource<>();
        try {
            // The service is fetched anew for every request.
            request.executeTask(listener.getActivityService(activity), completion);
        } catch (RemoteException | RuntimeException e) {
            // A RemoteException or runtime error, whether from getting the service or from the
            // request, fails the task instead of reaching the caller.
            completion.trySetException(e);
        }
        // Returned whether or not the request has completed it yet; a failure caught above is
        // already set on it.
        return completion.getTask();
    }
}
