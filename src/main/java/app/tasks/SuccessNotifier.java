/*
 * Runnable scheduled by SuccessRegistration. Holding the registration's lock, it reads the task's
 * result and hands it to the listener unless clear has nulled the listener.
 */
package app.tasks;

public final class SuccessNotifier
        implements Runnable {

    public final SuccessRegistration registration;
    public final Task task;

    public SuccessNotifier(SuccessRegistration registration, Task task) {
        this.registration = registration;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessRegistration.getLock(registration)) {
            if (SuccessRegistration.getListener(registration) != null) {
                SuccessRegistration.getListener(registration).onSuccess(task.getResult());
            }
        }
    }
}
