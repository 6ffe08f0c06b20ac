/*
 * Result receiver that completes its task with a null result whenever any result arrives; the
 * manager argument is not stored.
 */
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.tasks.CompletionSource;

public final class ReviewResultReceiver extends ResultReceiver {
    public final CompletionSource taskSource;

    public ReviewResultReceiver(ReviewManagerImpl reviewManager, Handler handler, CompletionSource taskSource) {
        super(handler);
        this.taskSource = taskSource;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        // The result code and bundle are ignored, so every result counts as success.
        this.taskSource.trySetResult(null);
    }
}
