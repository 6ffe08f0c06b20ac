/*
 * Adapts a StatusCallback to BaseGmsClient's failure listener by passing each failure StatusCode
 * straight to onResult.
 */
package app.auth;

import api.manager.StatusCallback;

import util.misc.StatusCode;

public final class ForwardingCallbacks implements BaseGmsClient.ConnectionFailedListener {
    public final StatusCallback callbacks;

    public ForwardingCallbacks(final StatusCallback mCallbacks) {
        this.callbacks = mCallbacks;
    }
    
    @Override 
    public final void onConnectionFailed(final StatusCode mCallbacks) {
        this.callbacks.onResult(mCallbacks);
    }
}
