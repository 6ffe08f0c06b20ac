/*
 * app.api.ApiManager for one ApiClient that forwards everything to it: the looper comes from the
 * client, runOperation goes to doRead and enqueueOperation to doWrite, each returning what the
 * client returns.
 */
package api.manager;

import android.os.Looper;

import app.api.Api;
import app.api.ApiClient;
import app.api.Result;

/** The connection manager that an API client hands its calls to: they go to the shared manager. */
public final class ApiManagerAdapter extends app.api.ApiManager {
    private final ApiClient<?> client;

    public ApiManagerAdapter(ApiClient<?> client) {
        this.client = client;
    }

    @Override
    public Looper getLooper() {
        return client.getLooper();
    }

    @Override
    public <A extends Api.ClientType, T extends PendingApiCall<? extends Result, A>> T runOperation(T operation) {
        return client.doRead(operation);
    }

    @Override
    public <A extends Api.ClientType, R extends Result, T extends PendingApiCall<R, A>> T enqueueOperation(T operation) {
        return client.doWrite(operation);
    }
}
