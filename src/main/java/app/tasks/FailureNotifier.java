/*
 * Runnable scheduled by FailureRegistration. Under the registration's lock, it passes the task's
 * exception to the listener unless the listener was cleared first.
 */
package app.tasks;

import app.auth.Preconditions;

public final class FailureNotifier
        implements Runnable {

    public final FailureRegistration registration;
    public final Task task;

    public FailureNotifier(FailureRegistration registration, Task task) {
        this.registration = registration;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureRegistration.getLock(registration)) {
            if (FailureRegistration.getListener(registration) != null) {
                // The exception is set here: dispatch only schedules this for a drained, therefore
                // completed, task that is neither successful nor canceled, which means exception
                // is non-null.
                FailureRegistration.getListener(registration).onFailure(Preconditions.checkNotNull(task.getException()));
            }
        }
    }
}
