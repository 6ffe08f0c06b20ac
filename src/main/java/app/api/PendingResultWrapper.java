package app.api;

/**
 * A {@link PendingResult} as returned by {@link PendingResults#immediateResult}.
 * @param <R> the type of result provided by this {@link PendingResult}
 */
public abstract class PendingResultWrapper<R extends Result> extends PendingResult<R> {
}
