/*
 * Base of calls that run on an API client and complete a CompletionSource; the feature list,
 * whether features are required and the minimum version are fixed at construction and only read
 * back.
 */
package api.manager;

import android.os.RemoteException;

import app.api.Api;
import app.tasks.CompletionSource;
import util.misc.Feature;

/** A call on an API's client whose outcome completes a task. */
public abstract class ApiCall<A extends Api.ClientType, TResult> {
    private final Feature[] features;
    private final boolean requiresFeatures;
    private final int minVersion;

    protected ApiCall(Feature[] features, boolean requiresFeatures, int minVersion) {
        this.features = features;
        this.requiresFeatures = requiresFeatures;
        this.minVersion = minVersion;
    }

    /**
     * Subclasses get the client and the source to complete; a RemoteException escapes to the
     * caller.
     */
    public abstract void execute(A client, CompletionSource<TResult> source) throws RemoteException;

    /**
     * Returns the stored array itself, not a copy.
     */
    public Feature[] getFeatures() {
        return features;
    }

    public boolean getRequiresFeatures() {
        return requiresFeatures;
    }

    public int getMinVersion() {
        return minVersion;
    }
}
