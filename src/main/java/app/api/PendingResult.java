package app.api;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.TimeUnit;

/**
 * A result that becomes available later.
 *
 * @param <R> the type of result provided by this {@link PendingResult}
 */
public abstract class PendingResult<R extends Result> {
    /**
     * Waits up to the given time for the result.
     * @param timeout
     * @param unit
     * @return the result
     */
    @ResultIgnorabilityUnspecified
    public abstract R await(long timeout, TimeUnit unit);

    /**
     * Sets a callback to register {@link ResultCallback#onResult} interface.
     */
    public abstract void setResultCallback(PendingResult.ResultCallback callback);

    /**
     * Receives only the Status, never the typed result; TypedResultCallback delivers R.
     */
    public interface ResultCallback {
        void onResult(Status status);
    }
}
