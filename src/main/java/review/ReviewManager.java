/*
 * Review API: launchReviewFlow takes the kind of ReviewInfo that requestReviewFlow yields, along
 * with an activity.
 */
package review;

import android.app.Activity;

import app.tasks.Task;

public interface ReviewManager {

    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
