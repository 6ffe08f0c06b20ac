package app.api;

/**
 * A result that carries a {@link Status}.
 *
 * @see PendingResult
 */
public interface Result {
    /** Returns a {@link Status} representing the result of the operation. */
    Status getStatus();
}
