package app.api;

/**
 * Exception of {@link Api} enqueued tasks that is related to the status of the task.
 */
public class StatusException extends ApiException {
    /**
     * Adds no state; the message is built in ApiException from the status.
     */
    public StatusException(Status status) {
        super(status);
    }
}
