/*
 * Adapter that exposes a ListenerRegistration as a PendingResultWrapper by forwarding await and
 * setResultCallback to it.
 */
package api.manager;

import java.util.concurrent.TimeUnit;

import app.api.PendingResult;
import app.api.PendingResultWrapper;
import app.api.Result;

/** Hands a pending result out under the wrapper type. */
public final class ApiPendingResult<R extends Result> extends PendingResultWrapper<R> {
    private final ListenerRegistration<R> result;

    public ApiPendingResult(ListenerRegistration<R> result) {
        this.result = result;
    }

    @Override
    public R await(long timeout, TimeUnit unit) {
        // On timeout the registration fails itself with status 15 before returning, so after a
        // timeout this returns a failed result, not null.
        return result.await(timeout, unit);
    }

    @Override
    public void setResultCallback(PendingResult.ResultCallback callback) {
        result.setResultCallback(callback);
    }
}
