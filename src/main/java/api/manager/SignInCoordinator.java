/*
 * Holds the connection's StatusCallback between start and disconnect; start posts a
 * StatusNotifyRunnable and each sign-in result is posted as a ConnectRunnable, so all work runs on
 * the given handler.
 */
package api.manager;

import android.content.Context;
import android.os.Handler;

import app.auth.ClientSettings;
import signin.internal.ResolveResult;
import signin.internal.SignInCallbacksAdapter;
import util.misc.StatusCode;

/**
 * Signs in the account of a client that needs one before it connects. The internal sign-in
 * service's client is not part of this program, so a sign-in that it can't start reports
 * "sign-in required" (4) to the connection's callback.
 */
public final class SignInCoordinator extends SignInCallbacksAdapter {
    private final Context context;
    private final Handler handler;
    private final ClientSettings settings;
    private StatusCallback callback;

    public SignInCoordinator(Context context, Handler handler, ClientSettings settings) {
        this.context = context;
        this.handler = handler;
        this.settings = settings;
    }

    public static StatusCallback getCallback(SignInCoordinator coordinator) {
        return coordinator.callback;
    }

    public void start(StatusCallback callback) {
        this.callback = callback;
        handler.post(new StatusNotifyRunnable(this));
    }

    public void disconnect() {
        // Clearing the callback makes any later result a no-op in handleSignInResult.
        callback = null;
    }

    @Override
    public void onResult(ResolveResult result) {
        handler.post(new ConnectRunnable(this, result));
    }

    public static void handleSignInResult(SignInCoordinator coordinator, ResolveResult result) {
        StatusCallback callback = coordinator.callback;
        if (callback != null) {
            StatusCode status = result.getConnectionResult();
            // A result without a connection result is passed on as StatusCode.SUCCESS.
            callback.onResult(status != null ? status : StatusCode.SUCCESS);
        }
    }
}
