/*
 * An activity-bound client that wraps each request in a task object and passes it to submit,
 * returning the resulting Task.
 */
package app.friends.model;

import android.app.Activity;
import android.view.View;

import app.tasks.Task;
import ipc.task.ActivityTaskClient;

public class FriendsListRequester extends ActivityTaskClient {
  public FriendsListRequester(Activity activity, FriendsApi.Listener listener) {
    super(activity, listener);
  }

  public Task<Void> updateView(View view) {
    return submit(new UpdateViewTask(this, view));
  }

  /**
   * The status int goes unchanged into SetVisibilityTask.
   */
  public Task<Void> updateVisibility(int status) {
    return submit(new SetVisibilityTask(this, status));
  }
}
