/*
 * A single shared instance. init stores the application context and registers callbacks by code:
 * StatusCallback and PayInfoCallback first, then AnswerCallbacks, where a later one replaces an
 * earlier one with the same code. Outgoing commands go through the current invoker's remote
 * service when one is bound, otherwise through the PluginServiceClient itself. Incoming codes are
 * dispatched to their callback with the saved context, and failures are logged, never thrown.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.PayInfoCallback;
import com.vivo.sdkplugin.pay.StatusCallback;
import com.vivo.unionsdk.service.BaseSdkClient;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;

// Sends the game's commands to the companion app and runs the commands that come back.
public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private Context context;
    /**
     * Set by onInvokerChanged; while it is null, commands are only logged.
     */
    private BaseSdkClient invoker;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        register(new StatusCallback());
        register(new PayInfoCallback());
        for (Callback answer : AnswerCallbacks.all()) {
            register(answer);
        }
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCode(), callback);
    }

    public void onInvokerChanged(BaseSdkClient invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL remote() {
        // Null for an invoker that is not a PluginServiceClient, or when that client has no remote
        // service yet.
        return invoker instanceof PluginServiceClient ? ((PluginServiceClient) invoker).getRemoteService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL remote = remote();
        try {
            if (remote != null) {
                remote.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
            } else if (invoker instanceof PluginServiceClient) {
                ((PluginServiceClient) invoker).sendCommand(command);
            } else {
                LOG.w("CommandClient", "no service for " + command);
            }
        } catch (Exception e) {
            LOG.e("CommandClient", "send failed: " + command, e);
        }
    }

    public boolean checkApkAbility(String packageName) {
        ExecuteServiceAIDL remote = remote();
        try {
            // False when no remote service is bound or the call throws.
            return remote != null && remote.checkApkAbility(packageName, null, null);
        } catch (Exception e) {
            return false;
        }
    }

    public void onReceiveServerCommand(int code, String content, boolean retrying) {
        // Before init there are no callbacks, so every code is dropped.
        Callback callback = callbacks.get(code);
        if (callback == null) {
            LOG.w("CommandClient", "no handler for " + code);
            return;
        }
        callback.exec(context, content, retrying);
    }
}
