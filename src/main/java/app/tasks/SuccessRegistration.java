/*
 * Queue entry that pairs an OnSuccessListener with its executor. dispatch ignores tasks that are
 * not successful, so a failed or canceled task never reaches this listener. clear nulls the
 * listener under the lock, and the notifier checks again before calling it.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class SuccessRegistration
        implements ListenerRegistration {

    public final Executor executor;
    public final Object lock;
    public OnSuccessListener listener;

    public SuccessRegistration(Executor executor, OnSuccessListener onSuccessListener) {
        lock = new Object();
        this.executor = executor;
        listener = onSuccessListener;
    }

    public static OnSuccessListener getListener(SuccessRegistration registration) {
        return registration.listener;
    }

    public static Object getLock(SuccessRegistration registration) {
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
        // Checking success first ensures that getResult in SuccessNotifier finds no stored
        // exception and returns the value rather than throwing.
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new SuccessNotifier(this, task));
        }
    }
}
