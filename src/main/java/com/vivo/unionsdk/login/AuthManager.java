/*
 * Singleton that runs one verification of the calling activity, either through a remote plugin
 * service or by launching a PluginContext directly. verify stores the callback, activity and
 * appId, fills the shared params map from the cached account for the activity's package and from
 * the sign given earlier through setSign, then connects a PluginServiceClient when the client
 * state is enabled. With no session the launch happens at once inside verify, otherwise it waits
 * for this listener's onResult. onSuccess and onFailed report to the callback and to stats, then
 * reset clears the per-call state. dispatchCommand and hasAbility go to the remote service when
 * enabled and to CommandClient otherwise.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientStateHelper;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.service.BaseSdkClient;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AuthManager implements BaseSdkClient.ConnectListener {
    private Activity activity;
    private String appId;
    private AuthenticCallback callback;
    private String clientId;
    /**
     * Created without an explicit Looper, so the thread that first calls getInstance must have
     * one, or the holder's initializer throws.
     */
    private Handler handler = new Handler();
    /**
     * Handed out live by getParams and only overwritten by putParams, never cleared by reset, so
     * it keeps the values of the last verify.
     */
    private HashMap<String, String> params = new HashMap();
    private String pkgName;
    private PluginServiceClient pluginSession;
    private String sign;
    /**
     * Debounce flag, cleared only by the delayed runnable in verify, not by onSuccess or onFailed.
     */
    private boolean verifying = false;

    /**
     * The instance is built when getInstance first touches this holder class.
     */
    public static class AuthHolder {
        static AuthManager instance = new AuthManager();
    }

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return AuthHolder.instance;
    }

    /**
     * Null both when no session exists and when the session has no bound remote service yet, so
     * every caller must handle null.
     */
    private ExecuteServiceAIDL getService() {
        if (this.pluginSession == null || this.pluginSession.getRemoteService() == null) {
            return null;
        }
        return this.pluginSession.getRemoteService();
    }

    /**
     * If no account was cached for the package, clientId and pkgName stay null or keep the
     * previous verify's values.
     */
    private void putParams() {
        this.params.put(
                StringDecryptor.decrypt2(new byte[0], 240),
                this.sign);
        this.params.put(
                StringDecryptor.decrypt2(new byte[0], 62),
                this.clientId);
        this.params.put(
                StringDecoderB.decode(new byte[0], 177),
                this.pkgName);
    }

    /**
     * Only callback, activity and the session are dropped; sign, appId, clientId, pkgName and
     * params survive for the next call.
     */
    private void reset() {
        this.callback = null;
        this.activity = null;
        this.pluginSession = null;
        UnionSdkManager.getInstance().clearPluginBridge();
        UnionSdkManager.getInstance().clearPluginListener();
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void onSuccess() {
        LOG.d(
                StringDecoderB.decode(new byte[0], 90),
                StringDecoderB.decode(new byte[0], 189));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        // Reported before reset, because reset sets activity to null.
        StatReporter.reportEvent(this.activity, StringDecryptor.decrypt2(new byte[0], 212), new String[]{StringDecoderB.decode(new byte[0], 52)});
        reset();
    }

    public void onFailed(int cause) {
        LOG.d(StringDecoderB.decode(new byte[0], 86), StringDecryptor.decrypt2(new byte[0], 200) + cause);
        if (this.callback != null) {
            this.callback.verifyFailed(cause);
        }
        // The failure cause is sent as the event's single value, and the same cause is appended to
        // the log line above.
        StatReporter.reportEvent(this.activity, StringDecryptor.decrypt2(new byte[0], 169), new String[]{String.valueOf(cause)});
        reset();
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    /**
     * Assigns only when an account is found, so a miss leaves the earlier clientId and pkgName in
     * place.
     */
    private void loadPluginInfo(String pkg) {
        Account pkgAccount = AccountCache.getInstance().getAccountForPackage(pkg);
        if (pkgAccount != null) {
            this.clientId = pkgAccount.getEffectiveId();
            this.pkgName = pkgAccount.getDisplayName();
        }
    }

    /**
     * activity must be non-null because its package name is read right away. A call within 1000 ms
     * of an accepted one is dropped with no callback: accepted at 0 ms, ignored at 500 ms,
     * accepted again at 1200 ms.
     */
    public void verify(AuthenticCallback cb, Activity activity, String appId) {
        if (!this.verifying) {
            LOG.d(
                    StringDecoderB.decode(new byte[0], 86),
                    StringDecryptor.decrypt2(new byte[0], 196) + activity.getPackageName());
            // Ignore repeated verify calls for one second
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AuthManager.this.verifying = false;
                }
            }, 1000);
            this.verifying = true;
            this.callback = cb;
            this.activity = activity;
            this.appId = appId;
            loadPluginInfo(activity.getPackageName());
            putParams();
            StatReporter.reportEvent(this.activity, StringDecoderB.decode(new byte[0], 76), new String[0]);
            initPlugin(activity);
            // initPlugin leaves the session null when the client state is disabled, so the launch
            // happens here; when enabled, it is left to onResult.
            if (this.pluginSession == null) {
                PluginContext.launch(cb, activity, appId, this.sign, this.clientId, this.pkgName).start();
            }
        }
    }

    private void initPlugin(Context context) {
        if (isPluginEnabled()) {
            int versionCode = Helpers.getAppVersionCode(context, StringDecoderB.decode(new byte[0], 154));
            // Passing this as the listener makes onResult the path that launches PluginContext
            // once the connection reports.
            this.pluginSession = new PluginServiceClient(context, StringDecryptor.decrypt2(new byte[0], 192), 1, versionCode, this);
            this.pluginSession.connect();
            CommandClient.getInstance().init(context);
            return;
        }
        this.pluginSession = null;
    }

    private void sendCommand(String pkg, BaseCommand command) {
        try {
            if (getService() != null) {
                // Nothing is sent when no service is bound; the trailing constant is passed as
                // given.
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), pkg, 4771);
            }
        } catch (RemoteException e) {
            // A remote failure is only logged, so the caller never learns the command was lost.
            LOG.i(
                    StringDecoderB.decode(new byte[0], 143),
                    StringDecryptor.decrypt2(new byte[0], 141),
                    e);
        }
    }

    /**
     * Returns false when no service is bound or the remote call throws.
     */
    private boolean checkAbility(String pkg) {
        boolean hasAbility = false;
        if (getService() != null) {
            try {
                hasAbility = getService().checkApkAbility(pkg, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return hasAbility;
    }

    /**
     * Branches on the enabled flag at call time, not on whether a session is bound, so when
     * enabled but unbound the command is silently dropped.
     */
    public void dispatchCommand(String pkg, BaseCommand command) {
        if (isPluginEnabled()) {
            sendCommand(pkg, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(pkg, command);
        }
    }

    /**
     * When enabled but unbound, this answers false instead of asking CommandClient.
     */
    public boolean hasAbility(String pkg) {
        if (isPluginEnabled()) {
            return checkAbility(pkg);
        }
        return CommandClient.getInstance().checkApkAbility(pkg);
    }

    public boolean isPluginEnabled() {
        return ClientStateHelper.getInstance().isEnabled();
    }

    @Override
    public void onResult(int stage) {
        // Any nonzero stage drops the session so later getService calls return null; the launch
        // below runs for every stage with the stored fields, which are null if reset already ran.
        if (stage != 0) {
            this.pluginSession = null;
        }
        PluginContext.launch(this.callback, this.activity, this.appId, this.sign, this.clientId, this.pkgName).start();
    }
}
