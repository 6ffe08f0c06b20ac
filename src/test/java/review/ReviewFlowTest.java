/*
 * Runs the in-app review flow end to end under Robolectric. In the first test, the store's
 * InAppReviewService answers the request. The launch then opens the store details screen, and the
 * test answers that screen through its result receiver. The launch needs the ReviewInfo that the
 * request produced, so the request is awaited first. The second test makes binding fail and
 * expects the request to end with BindFailedException.
 */
package review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.ResultReceiver;

import app.tasks.Task;

import com.google.android.finsky.inappreviewservice.InAppReviewService;

import inappreview.client.BindFailedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReviewFlowTest {

    /**
     * Polls up to 2000 times, draining the main looper and sleeping 10 ms each round, so it waits
     * at most about 20 seconds. It returns without failing if the task is still incomplete,
     * leaving the assertions after it to catch that.
     */
    private static void await(Task<?> task) throws InterruptedException {
        for (int i = 0; i < 2000 && !task.isComplete(); i++) {
            // Idling runs the callbacks posted to the main thread, which Robolectric otherwise
            // leaves queued, so a task completed there could never finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void reviewIsRequestedAndLaunchedThroughTheStoreService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding the store package's service now yields the real service's binder, so the request
        // runs through that service's code instead of failing to bind.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(ReviewHelper.STORE_PACKAGE, ReviewHelper.SERVICE_NAME),
                Robolectric.setupService(InAppReviewService.class).onBind(null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewManager manager = ReviewManagerFactory.create(activity);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        await(request);
        ReviewInfo info = request.getResult();
        assertFalse(info.isNoOp());

        Task<Void> launch = manager.launchReviewFlow(activity, info);
        // The looper is not idled between the launch and this read, so the store screen must
        // already have been started.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), screen.getDataString());
        ((ResultReceiver) screen.getParcelableExtra(ReviewManagerImpl.EXTRA_RESULT_RECEIVER)).send(-1, null);
        await(launch);
        assertTrue(launch.isSuccessful());
    }

    @Test
    public void missingStoreServiceFailsTheRequest() throws Exception {
        // Every bind for the service's action now fails, so the request's task must end with an
        // exception instead of a ReviewInfo.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(ReviewHelper.SERVICE_NAME);
        Task<ReviewInfo> request = ReviewManagerFactory.create(RuntimeEnvironment.getApplication()).requestReviewFlow();
        await(request);
        assertTrue(request.getException() instanceof BindFailedException);
    }
}
