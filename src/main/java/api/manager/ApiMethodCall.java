/*
 * Wraps an ApiCall as a FeatureCall whose outcome is delivered through a CompletionSource.
 * callService runs the call against the connected client. Failures end up as an exception on that
 * same task source, whether they are thrown or reported as a Status. The required features and the
 * auto-resolve flag come straight from the wrapped call.
 */
package api.manager;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.api.Status;
import app.tasks.CompletionSource;
import util.misc.Feature;

public final class ApiMethodCall extends FeatureCall {

    public final ApiCall method;
    public final ExceptionConverter converter;
    public final CompletionSource taskSource;

    @Override
    public final Feature[] getRequiredFeatures(ApiConnectionManager connectionManager) {
        return method.getFeatures();
    }

    @Override
    public final boolean shouldAutoResolve(ApiConnectionManager connectionManager) {
        return method.getRequiresFeatures();
    }

    @Override
    public final void callService(ApiConnectionManager connectionManager) throws DeadObjectException {
        try {
            method.execute(connectionManager.getApiClient(), taskSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            onResult(RemoteCallHandler.fromRemoteException(e));
        } catch (RuntimeException e) {
            taskSource.trySetException(e);
        }
    }

    @Override
    public final void onResult(Status status) {
        taskSource.trySetException(converter.convert(status));
    }

    @Override
    public final void onError(Exception exception) {
        taskSource.trySetException(exception);
    }

    @Override
    public final void onComplete(ListenerRegistry holder, boolean outcome) {
        holder.notifyTask(taskSource, outcome);
    }

    public ApiMethodCall(int callType, ApiCall remoteCall, CompletionSource completionSource, ExceptionConverter converter) {
        super(callType);
        this.taskSource = completionSource;
        this.method = remoteCall;
        this.converter = converter;
        // Rejected here so that a call of type 2 never carries a method that requires features.
        if (callType == 2 && remoteCall.getRequiresFeatures()) {
            throw new IllegalArgumentException(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }
}
