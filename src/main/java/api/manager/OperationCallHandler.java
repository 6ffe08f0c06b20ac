/*
 * Adapts a PendingApiCall to RemoteCallHandler: the operation is tracked in the registry, run on
 * the connection's client, and failed on an exception or a failed status.
 */
package api.manager;

import android.os.DeadObjectException;

import app.api.Status;

/** Runs a pending API call on the connected client and fails it when the connection does. */
public final class OperationCallHandler extends RemoteCallHandler {
    private final PendingApiCall operation;

    public OperationCallHandler(int callType, PendingApiCall operation) {
        super(callType);
        this.operation = operation;
    }

    @Override
    public void onComplete(ListenerRegistry registry, boolean failOnSuspend) {
        registry.track(operation, failOnSuspend);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void callService(ApiConnectionManager connection) throws DeadObjectException {
        // A DeadObjectException passes up after PendingApiCall.run has already failed the result
        // with status 8.
        operation.run(connection.getApiClient());
    }

    @Override
    public void onError(Exception exception) {
        // E.g. an IllegalStateException with message "busy" fails the call with status 10 and the
        // text "IllegalStateException: busy".
        operation.setFailedResult(new Status(10, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage()));
    }

    @Override
    public void onResult(Status status) {
        operation.setFailedResult(status);
    }
}
