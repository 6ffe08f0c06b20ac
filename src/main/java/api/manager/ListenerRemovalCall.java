/*
 * Runs on the connection without needing features or automatic resolution, and its task is tracked
 * so a suspension or sign-out can fail it.
 */
package api.manager;

import app.tasks.CompletionSource;
import util.misc.Feature;

/** Removes a listener registered on a connection; the task tells whether there was one. */
public final class ListenerRemovalCall extends RemoteFeatureCall {
    private final ListenerKey key;

    public ListenerRemovalCall(ListenerKey key, CompletionSource<Boolean> source) {
        super(0, source);
        this.key = key;
    }

    @Override
    public void executeRemote(ApiConnectionManager connection) {
        // True only when the key mapped to a non-null value; e.g. removing the same key twice
        // gives true, then false.
        callback.trySetResult(connection.getRegistrations().remove(key) != null);
    }

    @Override
    public Feature[] getRequiredFeatures(ApiConnectionManager connection) {
        return null;
    }

    @Override
    public boolean shouldAutoResolve(ApiConnectionManager connection) {
        return false;
    }

    @Override
    public void onComplete(ListenerRegistry registry, boolean failOnSuspend) {
        registry.notifyTask(callback, failOnSuspend);
    }
}
