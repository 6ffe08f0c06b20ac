/*
 * Uses the latch both as the set-once flag and as the lock that guards result, callbacks and
 * consumed. The first result wins and any later one is released; callbacks are copied under the
 * lock and notified outside it.
 */
package api.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.PendingResult;
import app.api.Releasable;
import app.api.Result;
import app.api.Status;

/**
 * A result that comes later. It is set once; each result callback then hears the result's status
 * on the main looper, and await returns the result. A result that nobody reads is released when
 * the pending result is collected (ClientCleanupRef).
 */
public abstract class ListenerRegistration<R extends Result> extends PendingResult<R> {
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<PendingResult.ResultCallback> callbacks = new ArrayList<>();
    private R result;
    private boolean consumed;
    /** ApiConnectionManager runs this for each listener registration when the connection is suspended; none sets it here. */
    public Runnable clientKey;
    @SuppressWarnings("unused")
    private ClientCleanupRef cleanupRef;

    public abstract R createResult(Status status);

    public final void setResult(R result) {
        List<PendingResult.ResultCallback> listeners;
        synchronized (done) {
            if (done.getCount() == 0) {
                // A second result is dropped and, if Releasable, released at once, so the first
                // result and what its listeners heard are never replaced.
                ListenerRegistration.release(new ListenerRegistrationTask(result));
                return;
            }
            this.result = result;
            done.countDown();
            listeners = new ArrayList<>(callbacks);
            cleanupRef = new ClientCleanupRef(this, null);
        }
        for (PendingResult.ResultCallback listener : listeners) {
            notify(listener, result);
        }
    }

    public final void setFailedResult(Status status) {
        // Check and set are not atomic; if another result lands in between, setResult releases
        // this failed one instead.
        if (!isReady()) {
            setResult(createResult(status));
        }
    }

    private static void notify(PendingResult.ResultCallback listener, Result result) {
        // A fresh Handler per notification; the callback gets only the result's status, on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result.getStatus()));
    }

    public final boolean isReady() {
        return done.getCount() == 0;
    }

    @Override
    public R await(long timeout, TimeUnit unit) {
        try {
            // On timeout or interrupt the registration fails itself, so await returns the failed
            // result rather than null; e.g. await(5, SECONDS) with no result yields one with
            // status 15.
            if (!done.await(timeout, unit)) {
                setFailedResult(new Status(15, "Timed out waiting for the result"));
            }
        } catch (InterruptedException e) {
            setFailedResult(new Status(14, "Interrupted while waiting for the result"));
        }
        synchronized (done) {
            // Marks the result as read, so detach returns null and collection leaves the result
            // unreleased.
            consumed = true;
            return result;
        }
    }

    @Override
    public void setResultCallback(PendingResult.ResultCallback callback) {
        R ready;
        synchronized (done) {
            callbacks.add(callback);
            // Adding and checking happen under one lock, so each callback is notified once: by
            // setResult if it was added first, here if the result was already set.
            ready = done.getCount() == 0 ? result : null;
        }
        if (ready != null) {
            notify(callback, ready);
        }
    }

    /** Takes the result out of a pending result that is being collected, unless it was read. */
    public static ListenerRegistrationTask detach(ListenerRegistration<?> registration) {
        synchronized (registration.done) {
            return registration.consumed ? null : new ListenerRegistrationTask(registration.result);
        }
    }

    public static void release(ListenerRegistrationTask task) {
        // Ignores a null task and results that are not Releasable.
        if (task != null && task.result instanceof Releasable releasable) {
            releasable.release();
        }
    }
}
