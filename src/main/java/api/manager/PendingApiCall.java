/*
 * Base of pending API calls; subclasses implement doExecute, and run calls it with the connected
 * client. A null api fails at construction; the client isn't checked.
 */
package api.manager;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.api.Api;
import app.api.Result;
import app.api.Status;
import app.auth.Preconditions;

/**
 * A call on an API's client whose result comes later. The manager runs it on the connected
 * client, and the call sets its result once.
 */
public abstract class PendingApiCall<R extends Result, A extends Api.ClientType> extends ListenerRegistration<R> {
    public final Api<?> api;
    public final app.api.ApiManager client;

    protected PendingApiCall(Api<?> api, app.api.ApiManager client) {
        this.api = Preconditions.checkNotNullMessage(api, "Api must not be null");
        this.client = client;
    }

    public abstract void doExecute(A client) throws RemoteException;

    public void prepareForEnqueue() {
    }

    /** Runs the call on the connected client; a failed remote call becomes a failed result. */
    public final void run(A client) throws DeadObjectException {
        try {
            doExecute(client);
        } catch (DeadObjectException e) {
            setFailedResult(new Status(8, e.getLocalizedMessage()));
            throw e;
        } catch (RemoteException e) {
            setFailedResult(new Status(8, e.getLocalizedMessage()));
        }
    }
}
