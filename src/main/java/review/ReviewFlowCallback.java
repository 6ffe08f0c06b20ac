package review;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import inappreview.client.ImageNumber;
import inappreview.client.InAppReviewConnection;
import inappreview.client.ReviewCallbackStub;

import app.tasks.CompletionSource;

/**
 * Binder callback for a review-flow request. On result it disconnects the helper's connection,
 * logs, and completes the task with the ReviewInfo that the service's bundle describes.
 */
public class ReviewFlowCallback extends ReviewCallbackStub {
    /** Keys of the service's result: the review screen's intent, and whether showing it does nothing. */
    public static final String KEY_REVIEW_INTENT = "review_intent";
    public static final String KEY_NO_OP = "no_op";

    public final ReviewHelper helper;
    public final ImageNumber listener;
    public final CompletionSource taskSource;

    public ReviewFlowCallback(ReviewHelper helper, ImageNumber listener, CompletionSource taskSource) {
        this.helper = helper;
        this.listener = listener;
        this.taskSource = taskSource;
    }

    @Override
    public void onResult(Bundle bundle) throws RemoteException {
        // Read once into a local so the null check and disconnect see the same reference. When it
        // is null, the disconnect is skipped.
        InAppReviewConnection connection = helper.connection;
        if (connection != null) {
            connection.disconnect(taskSource);
        }
        this.listener.log("onGetLaunchReviewFlowInfo");
        taskSource.trySetResult(new ReviewInfoImpl(
                (PendingIntent) bundle.getParcelable(KEY_REVIEW_INTENT), bundle.getBoolean(KEY_NO_OP)));
    }
}
