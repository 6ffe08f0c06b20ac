/*
 * Checks that task listeners run through the main looper rather than inside the call that
 * completes the task, and that a completed source refuses further results. The second test ties a
 * listener to an Activity and shows that it is dropped once the activity stops, so a result set
 * afterwards reaches no one.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void resultsAndFailuresReachListenersOnTheMainLooper() {
        List<Object> seen = new ArrayList<>();
        CompletionSource<String> source = new CompletionSource<>();
        source.getTask().addOnSuccessListener(seen::add);
        source.setResult("done");
        // setResult only posts the listener call, so nothing has been seen until the looper is
        // drained.
        assertEquals(0, seen.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("done"), seen);

        // trySetResult reports an already completed source by returning false; setResult throws
        // instead, and its message names the result already held.
        assertFalse(source.trySetResult("again"));
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        assertEquals("Complete with: result done", refused.getMessage());

        Exception failure = new Exception("no");
        Tasks.forException(failure).addOnFailureListener(seen::add);
        Tasks.forResult(7).addOnCompleteListener(task -> seen.add(task.getResult()));
        shadowOf(Looper.getMainLooper()).idle();
        // Listeners added to tasks that are already finished are still delivered through the
        // looper, and the list keeps their registration order after the first result.
        assertEquals(List.of("done", failure, 7), seen);
    }

    @Test
    public void activityListenerIsDroppedOnceTheActivityStops() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        List<Object> seen = new ArrayList<>();
        CompletionSource<String> first = new CompletionSource<>();
        first.getTask().addOnCompleteListener(controller.get(), task -> seen.add(task.getResult()));
        shadowOf(Looper.getMainLooper()).idle();
        first.setResult("while started");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("while started"), seen);

        CompletionSource<String> second = new CompletionSource<>();
        second.getTask().addOnCompleteListener(controller.get(), task -> seen.add(task.getResult()));
        // The activity stops before the result is set, which removes the listener, so seen keeps
        // only its first entry.
        controller.pause().stop();
        second.setResult("after stop");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }
}
