/*
 * A task that passes a visibility status to the activity service, then completes with a null
 * result.
 */
package app.friends.model;

import android.os.RemoteException;

import app.base.ActivityService;
import app.tasks.CompletionSource;
import ipc.task.TaskCallbackAdapter;

/**
 * Sets the friends list visibility status.
 */
public final class SetVisibilityTask extends TaskCallbackAdapter<Void> {
  public final int pendingIndex;

  /**
   * The requester argument is not stored; only the status is kept.
   */
  public SetVisibilityTask(FriendsListRequester friendsListRequester, int status) {
    pendingIndex = status;
  }

  @Override
  public final void executeTask(ActivityService activityService, CompletionSource<Void> completion)
          throws RemoteException {
    activityService.setVisibility(pendingIndex);
    // Runs only after setVisibility returns; if that call throws RemoteException, the exception
    // propagates and no result is set.
    completion.setResult(null);
  }
}
