package inappreview.client;

import app.tasks.CompletionSource;

/** Hands the given task to the connection to be run. */
public final class RunCallbackTask extends ListenerTask {

  public RunCallbackTask(
      InAppReviewConnection owner, CompletionSource listener, ListenerTask task) {
    super(listener);
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void execute() {
    InAppReviewConnection.connectAndRun(owner, task);
  }

  public final InAppReviewConnection owner;
  public final ListenerTask task;
}
