/*
 * Connects to the store's review service once, when it is constructed. Each request then hands
 * that connection a RequestReviewFlowTask bound to a fresh completion source, and the caller gets
 * that source's task. The package name is taken from the context, and the request tasks reach it
 * through the static getPackageName. One static logger is shared by every helper, its connection
 * and ReviewResultCallback, which fetches it through getLogger.
 */
package review;

import android.content.Context;
import android.content.Intent;

import app.tasks.CompletionSource;
import app.tasks.Task;

import inappreview.client.ImageNumber;
import inappreview.client.InAppReviewConnection;

/** Requests review flows from the store's review service for the app's package. */
public final class ReviewHelper {
    /** The store's review service, as InAppReviewConnection names it, and the app that hosts it. */
    public static final String SERVICE_NAME = "com.google.android.finsky.inappreviewservice.InAppReviewService";
    public static final String STORE_PACKAGE = "com.google.android.finsky";

    public static final ImageNumber logger = new ImageNumber("ReviewService");

    public final String packageName;
    public final InAppReviewConnection connection;

    public ReviewHelper(Context context) {
        this.packageName = context.getPackageName();
        // An explicit intent: the action names the service, and setPackage limits resolution to
        // the store app.
        Intent serviceIntent = new Intent(SERVICE_NAME).setPackage(STORE_PACKAGE);
        this.connection = new InAppReviewConnection(context, logger, SERVICE_NAME, serviceIntent,
                ReviewInstanceHolder.INSTANCE, null, null);
    }

    public static String getPackageName(ReviewHelper helper) {
        return helper.packageName;
    }

    public static ImageNumber getLogger() {
        return logger;
    }

    public final Task<ReviewInfo> requestReviewFlow() {
        logger.log("requestInAppReview (%s)", packageName);
        CompletionSource<ReviewInfo> source = new CompletionSource<>();
        // The same source goes both to the task and to connect, so either one can complete it; the
        // task is returned here without waiting.
        connection.connect(new RequestReviewFlowTask(this, source, source), source);
        return source.getTask();
    }
}
