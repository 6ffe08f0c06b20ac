/*
 * Queue entry that pairs an OnFailureListener with its executor. dispatch filters by outcome and
 * schedules a FailureNotifier only for failed tasks. clear detaches the listener under the lock,
 * so pending and later dispatches do nothing.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class FailureRegistration
        implements ListenerRegistration {

    public final Executor executor;
    public final Object lock;
    public OnFailureListener listener;

    public FailureRegistration(Executor executor, OnFailureListener onFailureListener) {
        lock = new Object();
        this.executor = executor;
        listener = onFailureListener;
    }

    public static OnFailureListener getListener(FailureRegistration registration) {
        return registration.listener;
    }

    public static Object getLock(FailureRegistration registration) {
        return registration.lock;
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            listener = null;
        }
    }

    /**
     * Posts the failure to the listener only when the task neither succeeded nor was canceled.
     */
    @Override
    public final void dispatch(Task task) {
        // Example: a task completed with an exception passes both checks and is scheduled. A task
        // completed with a result, even a null one, fails the first check and is skipped without
        // any call.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                // The lock is dropped before execute, so the executor never runs while holding it;
                // FailureNotifier checks the listener again when it runs.
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new FailureNotifier(this, task));
        }
    }
}
