/*
 * Pairs an OnCompleteListener with the executor it runs on, as one entry in a task's listener
 * queue. dispatch schedules a CompleteNotifier for any completed task, whatever the outcome. clear
 * nulls the listener under the same lock the notifier checks, so a notifier that has not run yet
 * skips the call.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class CompletionRegistration
        implements ListenerRegistration {

    public final Executor executor;
    public final Object lock;
    public OnCompleteListener listener;

    public CompletionRegistration(Executor executor, OnCompleteListener onCompleteListener) {
        lock = new Object();
        this.executor = executor;
        listener = onCompleteListener;
    }

    public static OnCompleteListener getListener(CompletionRegistration registration) {
        return registration.listener;
    }

    public static Object getLock(CompletionRegistration registration) {
        return registration.lock;
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void dispatch(Task task) {
        synchronized (lock) {
            // Nothing is scheduled for a cleared registration. The lock is released before
            // execute, and clear can still happen before the notifier runs, which is why the
            // notifier checks again.
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteNotifier(this, task));
    }
}
