/*
 * Asking it for a failed result throws UnsupportedOperationException instead of building one from
 * the status.
 */
package app.api;

import api.manager.ListenerRegistration;

/** A pending result that is set at once; it never fails. */
public final class ImmediateResultHolder<R extends Result> extends ListenerRegistration<R> {
    public ImmediateResultHolder(ApiManager manager) {
    }

    @Override
    public R createResult(Status status) {
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}
