/*
 * Builds the IllegalStateException a task throws when given a second outcome, with a message
 * naming how the task already ended.
 */
package app.tasks;

/** The exceptions that a task throws when it is used out of turn. */
public final class ExceptionFactory {
    private ExceptionFactory() {
    }

    /** A task that already has its outcome refuses a second one. */
    public static IllegalStateException alreadyCompleted(Task<?> task) {
        if (!task.isComplete()) {
            return new IllegalStateException("Task is not yet complete");
        }
        Exception failure = task.getException();
        // Cancellation is checked before failure. A task that succeeded with result 5 gives
        // "Complete with: result 5", and a failed task passes its exception on as the cause.
        String outcome = task.isCanceled() ? "cancellation" : failure != null ? "failure" : "result " + task.getResult();
        return new IllegalStateException("Complete with: " + outcome, failure);
    }
}
