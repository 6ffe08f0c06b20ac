package app.api;

/**
 * An interface for handling results of type {@code R}.
 *
 * @param <R> The type of the result delivered to this callback.
 */
public interface TypedResultCallback<R extends Result> {
    /**
     * Called when the result is delivered.
     *
     * @param result the result of the {@link Api} call
     */
    void onResult(R result);
}
