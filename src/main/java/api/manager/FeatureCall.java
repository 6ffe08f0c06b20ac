/*
 * Base for remote calls that report, for a given connection manager, the features they need and
 * whether missing ones auto-resolve.
 */
package api.manager;

import util.misc.Feature;

public abstract class FeatureCall extends RemoteCallHandler {
    public abstract boolean shouldAutoResolve(ApiConnectionManager connectionManager);

    public abstract Feature[] getRequiredFeatures(ApiConnectionManager connectionManager);

    public FeatureCall(int callType) { super(callType); }
}
