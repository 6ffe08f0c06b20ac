package api.manager;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.api.ApiException;
import app.api.Status;
import app.tasks.CompletionSource;

/**
 * FeatureCall that completes a CompletionSource; subclasses make the binder call in executeRemote.
 */
public abstract class RemoteFeatureCall extends FeatureCall {

    public abstract void executeRemote(ApiConnectionManager connectionManager) throws RemoteException;

    public final CompletionSource callback;

    @Override
    public final void onResult(Status status) {
        callback.trySetException(new ApiException(status));
    }

    @Override
    public final void onError(Exception exception) {
        callback.trySetException(exception);
    }

    @Override
    public final void callService(ApiConnectionManager connectionManager) throws DeadObjectException {
        try {
            executeRemote(connectionManager);
        } catch (DeadObjectException e) {
            onResult(RemoteCallHandler.fromRemoteException(e));
            throw e;
        } catch (RemoteException e) {
            onResult(RemoteCallHandler.fromRemoteException(e));
        } catch (RuntimeException e) {
            callback.trySetException(e);
        }
    }

    public RemoteFeatureCall(int callType, CompletionSource callback) {
        super(callType);
        this.callback = callback;
    }
}
