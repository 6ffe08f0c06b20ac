/*
 * Fits the constructor shape that RequestReviewFlowTask uses onto ReviewFlowCallback, and supplies
 * the helper's shared logger.
 */
package review;

import app.tasks.CompletionSource;

/** The review-flow callback as RequestReviewFlowTask creates it: for one package's request. */
public final class ReviewResultCallback extends ReviewFlowCallback {
    public ReviewResultCallback(ReviewHelper helper, CompletionSource taskSource, String packageName) {
        super(helper, ReviewHelper.getLogger(), taskSource);
    }
}
