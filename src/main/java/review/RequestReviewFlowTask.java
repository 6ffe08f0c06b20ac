/*
 * Asks the bound review service to launch a review for the helper's package. The result callback
 * completes the second completion source. A RemoteException instead logs the error and fails that
 * same source.
 */
package review;

import android.os.RemoteException;

import inappreview.client.InAppReviewService;
import inappreview.client.ListenerTask;

import app.tasks.CompletionSource;

public final class RequestReviewFlowTask extends ListenerTask {
    public RequestReviewFlowTask(ReviewHelper iInAppReviewConnection, CompletionSource taskSource, CompletionSource taskSource2) {
        // The first source goes to the base class; execute only ever completes the second one,
        // kept in taskSource.
        super(taskSource);
        this.helper = iInAppReviewConnection;
        this.taskSource = taskSource2;
    }

    public final ReviewHelper helper;
    public final CompletionSource taskSource;

    @Override
    public final void execute() {
        try {
            ((InAppReviewService) helper.connection.getServiceInterface()).launchReview(ReviewHelper.getPackageName(helper), ReviewRequestParams.create(), new ReviewResultCallback(helper, taskSource, ReviewHelper.getPackageName(helper)));
        } catch (RemoteException e) {
            ReviewHelper.getLogger().error(e, "error requesting in-app review for %s", ReviewHelper.getPackageName(helper));
            // Failing the source means its waiting task ends with an error instead of never
            // completing.
            this.taskSource.trySetException(new RuntimeException(e));
        }
    }
}
