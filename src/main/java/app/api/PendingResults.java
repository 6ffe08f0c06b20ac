/*
 * Creates pending results that already hold their outcome. A Status is stored in a
 * StatusResultAdapter and returned directly, while any other result is stored in an
 * ImmediateResultHolder wrapped in an ApiPendingResult.
 */
package app.api;

import app.auth.Preconditions;

import api.manager.ApiPendingResult;
import api.manager.ListenerRegistration;
import api.manager.StatusResultAdapter;

public final class PendingResults {
    public static PendingResult<Status> immediateStatusResult(Status status, ApiManager apiManager) {
        Preconditions.checkNotNullMessage(status, "Result must not be null");
        ListenerRegistration listenerRegistration =
                new StatusResultAdapter(apiManager);
        // The result is set before the object is returned, so a caller can never observe it
        // without a result.
        listenerRegistration.setResult(status);
        return listenerRegistration;
    }

    public static <R extends Result> PendingResultWrapper<R> immediateResult(R result, ApiManager apiManager) {
        Preconditions.checkNotNullMessage(result, "Result must not be null");
        ListenerRegistration listenerRegistration =
                new ImmediateResultHolder<R>(apiManager);
        listenerRegistration.setResult(result);
        return new ApiPendingResult<>(listenerRegistration);
    }
}
