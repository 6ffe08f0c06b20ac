package api.manager;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.Api;
import app.api.PendingResult;
import app.api.Result;
import app.api.Status;
import app.auth.Preconditions;

/**
 * A call on an API's client whose result comes later. The manager runs it on the connected
 * client; the call sets its result once, and the result callback then hears the result's status
 * on the main looper.
 */
public abstract class PendingApiCall<R extends Result, A extends Api.ClientType> extends PendingResult<R> {
    public final Api<?> api;
    public final app.api.ApiManager client;
    private final CountDownLatch done = new CountDownLatch(1);
    private R result;
    private PendingResult.ResultCallback callback;

    protected PendingApiCall(Api<?> api, app.api.ApiManager client) {
        this.api = Preconditions.checkNotNullMessage(api, "Api must not be null");
        this.client = client;
    }

    public abstract void doExecute(A client) throws RemoteException;

    public abstract R createResult(Status status);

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

    public final void setFailedResult(Status status) {
        Preconditions.checkArgumentMessage(!status.isSuccess(), "Failed result must not be success");
        setResult(createResult(status));
    }

    public final void setResult(R result) {
        PendingResult.ResultCallback listener;
        synchronized (done) {
            if (done.getCount() == 0) {
                return;
            }
            this.result = result;
            done.countDown();
            listener = callback;
        }
        if (listener != null) {
            notify(listener, result);
        }
    }

    private static void notify(PendingResult.ResultCallback listener, Result result) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result.getStatus()));
    }

    public final boolean isReady() {
        return done.getCount() == 0;
    }

    @Override
    public R await(long timeout, TimeUnit unit) {
        try {
            if (!done.await(timeout, unit)) {
                return createResult(new Status(15, "Timed out"));
            }
        } catch (InterruptedException e) {
            return createResult(new Status(14, "Interrupted"));
        }
        synchronized (done) {
            return result;
        }
    }

    @Override
    public void setResultCallback(PendingResult.ResultCallback callback) {
        R ready;
        synchronized (done) {
            this.callback = callback;
            ready = done.getCount() == 0 ? result : null;
        }
        if (ready != null) {
            notify(callback, ready);
        }
    }
}
