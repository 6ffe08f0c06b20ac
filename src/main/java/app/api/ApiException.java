package app.api;

/**
 * Operation Exception of {@link Api} enqueued tasks to represent a failure that is specific
 * to the API associated with the task.
 */
public class ApiException extends Exception {
    @Deprecated
    public final Status status;
    public ApiException(Status status) {
        // The message is "code: text", or "code: " when the status has no message. A null status
        // throws NullPointerException here, before the field is set.
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }
    public int getStatusCode() { return this.status.getStatusCode(); }
    public Status getStatus() {
        return this.status;
    }
}
