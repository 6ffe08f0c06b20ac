package review;

import android.os.Bundle;
import android.os.RemoteException;

import inappreview.client.ImageNumber;
import inappreview.client.InAppReviewConnection;
import inappreview.client.ReviewCallbackStub;

import app.tasks.CompletionSource;

/**
 * Binder callback for a review-flow request. On result it disconnects the helper's connection,
 * then logs.
 */
public class ReviewFlowCallback extends ReviewCallbackStub {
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
        // is null, only the log runs.
        InAppReviewConnection connection = helper.connection;
        if (connection != null) {
            connection.disconnect(taskSource);
        }
        this.listener.log("onGetLaunchReviewFlowInfo");
    }
}
