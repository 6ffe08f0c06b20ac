/*
 * Passes review requests through to ReviewHelper and handles launches itself. A launch either
 * completes at once for a no-op ReviewInfo or sends the flow's PendingIntent. The extras carry a
 * ReviewResultReceiver that holds the completion source and the main-looper handler, and a
 * canceled PendingIntent fails the task instead.
 */
package review;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.tasks.CompletionSource;
import app.tasks.Task;

/**
 * Requests review flows through the helper and launches them: the review screen runs from the
 * flow's intent and reports back through a result receiver put in its extras.
 */
public final class ReviewManagerImpl implements ReviewManager {
    /** Extra under which the review screen finds the receiver to report its end to. */
    public static final String EXTRA_RESULT_RECEIVER = "result_receiver";

    public final ReviewHelper helper;
    /**
     * A handler on the main looper, passed to every ReviewResultReceiver created here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManagerImpl(ReviewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Task<ReviewInfo> requestReviewFlow() {
        return helper.requestReviewFlow();
    }

    @Override
    public final Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        CompletionSource<Void> source = new CompletionSource<>();
        // A no-op review info has nothing to show, so the task succeeds at once with null and no
        // intent is sent.
        if (reviewInfo.isNoOp()) {
            source.trySetResult(null);
            return source.getTask();
        }
        // send fills these extras into the pending intent, which is how the review screen gets the
        // receiver.
        Intent extras = new Intent().putExtra(EXTRA_RESULT_RECEIVER,
                new ReviewResultReceiver(this, handler, source));
        try {
            reviewInfo.getPendingIntent().send(activity, 0, extras);
        } catch (PendingIntent.CanceledException e) {
            // A canceled pending intent fails the task with the CanceledException itself.
            source.trySetException(e);
        }
        return source.getTask();
    }
}
