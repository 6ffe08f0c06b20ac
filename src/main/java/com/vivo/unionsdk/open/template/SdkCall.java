/*
 * One named call to the client, built fluently. newCall fixes the name, withContext and
 * setCallback attach optional parts and return the same object, and call hands it over.
 */
package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;

public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }

    // Hands the call to the SDK's client (queued until a client is ready).
    public void call() {
        // Each call() goes through the registry's current proxy client, so calling twice sends the
        // call twice.
        ActivityInfoRegistry.getInstance().getProxyClient().doCall(this);
    }
}
