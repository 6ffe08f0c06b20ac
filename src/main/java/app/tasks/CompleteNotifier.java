/*
 * Runnable that a completion registration hands to its executor. When run, it takes the
 * registration's lock and calls onComplete with the task, but only if clear has not nulled the
 * listener in the meantime.
 */
package app.tasks;

public final class CompleteNotifier
        implements Runnable {

    public final CompletionRegistration registration;
    public final Task task;

    public CompleteNotifier(CompletionRegistration registration, Task task) {
        this.registration = registration;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompletionRegistration.getLock(registration)) {
            if (CompletionRegistration.getListener(registration) != null) {
                CompletionRegistration.getListener(registration).onComplete(task);
            }
        }
    }
}
