/*
 * Base for the connection strategies. A subclass implements startConnect and reports a state code
 * through the listener, and connect only forwards to startConnect.
 */
package com.vivo.unionsdk.service;

import android.content.Context;

// A way of reaching the companion game-service app; Session picks one and starts it.
public abstract class BaseSdkClient {
    protected Context context;
    protected String appKey;
    protected int clientType;
    protected ConnectListener connectListener;

    public interface ConnectListener {
        void onResult(int state);
    }

    public BaseSdkClient(Context context, String appKey, int clientType, ConnectListener connectListener) {
        this.context = context;
        this.appKey = appKey;
        this.clientType = clientType;
        this.connectListener = connectListener;
    }

    public abstract void startConnect();

    public void connect() {
        startConnect();
    }

    public void release() {
        // After release the listener is null, so a subclass must check it before reporting, as
        // LegacyStrategy does.
        connectListener = null;
    }
}
