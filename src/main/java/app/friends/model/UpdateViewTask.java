/*
 * Runs against an ActivityService: the view fixed at construction is passed to updateView, and
 * then the task completes with a null result.
 */
package app.friends.model;

import android.os.RemoteException;
import android.view.View;

import app.base.ActivityService;
import app.tasks.CompletionSource;
import ipc.task.TaskCallbackAdapter;

/** Hands the service the view that its popups show over. */
public final class UpdateViewTask extends TaskCallbackAdapter<Void> {
    public final View view;

    public UpdateViewTask(FriendsListRequester friendsListRequester, View view) {
        this.view = view;
    }

    @Override
    public final void executeTask(ActivityService activityService, CompletionSource<Void> completion)
            throws RemoteException {
        // If updateView throws RemoteException, setResult is never reached and the exception
        // leaves executeTask, so the completion is not set here.
        activityService.updateView(view);
        completion.setResult(null);
    }
}
