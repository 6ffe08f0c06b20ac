/*
 * Everything is read from the handler's registry when the task runs, not when it is built: the
 * config params, which configInfo then adds to, and the client with its initializer. The
 * initializer receives the client, context, client key, params and both callbacks.
 */
package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.Map;

// On the UI thread, once a client is loaded: starts it with the game's parameters and replays
// the calls that were queued while no client was ready.
class UiInitTask extends SafetyTask {
    private final ClientLoadHandler handler;
    private final SdkInitCallback callback;

    UiInitTask(ClientLoadHandler handler, SdkInitCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void doTask() {
        ActivityInfoRegistry registry = handler.registry;
        Map<String, String> params = ActivityInfoRegistry.getConfigParams(registry);
        // Adds configInfo's entries to this same map before it is passed to init.
        handler.configInfo.appendToMap(params);
        ISdkClient client = ActivityInfoRegistry.getSdkClient(registry);
        ActivityInfoRegistry.getClientInitializer(registry).init(client, handler.context, handler.clientKey, params,
                callback, handler.configInfo.getInitCallback());
    }
}
