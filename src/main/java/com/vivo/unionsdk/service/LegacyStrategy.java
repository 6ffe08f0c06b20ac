/*
 * Connecting ends at once and synchronously inside connect: the listener receives state 4 and
 * nothing else happens.
 */
package com.vivo.unionsdk.service;

import android.content.Context;

// The flow for a companion app too old (or missing) for the service connection: it reports
// that the service can't be reached.
public class LegacyStrategy extends BaseSdkClient {

    public LegacyStrategy(Context context, String appKey, int clientType, ConnectListener connectListener) {
        super(context, appKey, clientType, connectListener);
    }

    @Override
    public void startConnect() {
        // The listener is null after release, so a connect made after release reports nothing.
        if (connectListener != null) {
            connectListener.onResult(4);
        }
    }
}
