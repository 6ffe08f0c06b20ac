/*
 * Produces an ISdkClient asynchronously and hands it to a ClientLoadCallback. startLoad arms a
 * 5-second UI-thread timeout and runs loadAndNotify on a worker thread. That method builds a
 * plugin-based client when config, app type and OS level allow it, and otherwise falls back to the
 * built-in ClientPolicyImpl client. Whichever of the worker or the timeout first finds callback
 * non-null in the synchronized block delivers a client with a result code and clears callback, so
 * the other path does nothing.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.update.PluginInfoManager;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 客户端加载策略：先拉取配置信息，拉取成功进行启动插件，启动插件失败使用内置的client；
 * 未拉取到配置信息，使用本地配置的client；
 */
class ClientLoader {

    /**
     * Pending listener; it is non-null only until the first delivery, and it is read and cleared
     * under this object's monitor.
     */
    private ClientLoadCallback callback;
    /**
     * Set to the degrade client of whichever policy most recently built a client; this is a
     * different object from the client handed to the callback.
     */
    private ISdkClient client;

    /**
     * Builds the built-in client. It also records the policy's degrade client in client, then
     * creates the main client from the collected activity info and the requested action.
     */
    private ISdkClient createDefaultClient(Context context,int action){
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        client = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> infoMap = ActivityInfoRegistry.getInstance().collectActivityInfo(context);
        return clientPolicy.createClient(context, StringDecryptor.decrypt2(new byte[]{},50), infoMap, action);
    }

    public void startLoad(final Context context, ClientLoadCallback callback, final int action) {
        this.callback = callback;
        // Timeout path: if nothing has been delivered yet, a default client is built on the UI
        // thread and reported with code 3.
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                synchronized (ClientLoader.this) {
                    if (ClientLoader.this.callback != null) {
                        // load result 3: loading timed out
                        ClientLoader.this.callback.onClientLoaded(createDefaultClient(context,action), 3);
                        ClientLoader.this.callback = null;
                    }
                }
            }
        };
        // Delivery is still guarded by the null check under the lock, so at most one of the two
        // paths notifies even if the timeout runs.
        ThreadUtils.runOnUiThread(5000L, timeoutTask);

        // 创建spi
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadAndNotify(context, action);
                // The timeout is removed only after loadAndNotify returns, so a load lasting over
                // 5 s lets the timeout deliver first and the worker's result is dropped.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    /**
     * Returns null when plugin installation fails. Otherwise it resolves the policy class through
     * the plugin's class loader, and reflective instantiation exceptions propagate to
     * createClientSafely.
     */
    private ISdkClient createPluginClient(Context context, PluginInfo info, int action)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.installPlugin(context,info)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.createClassLoader(context, info);
        IClientPolicy policy = (IClientPolicy) Class.forName(StringDecryptor.decrypt2(new byte[]{},65), false, classLoader).newInstance();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> infoMap = ActivityInfoRegistry.getInstance().collectActivityInfo(context);
        return policy.createClient(context, StringDecoderB.decode(new byte[]{},49), infoMap, action);
    }

    public ISdkClient getClient() {
        return client;
    }

    private void loadAndNotify(final Context context, final int action) {
        // Plugin loading is enabled only when a config value, read with its default, equals a
        // specific string; TextUtils.equals also treats two nulls as equal.
        boolean canLoadPlugin = TextUtils.equals(ConfigManager.getInstance().getConfig(StringDecryptor.decrypt2(new byte[]{},104), StringDecryptor.decrypt2(new byte[]{},35)),
                StringDecryptor.decrypt2(new byte[]{},92));
        // Minimum OS level for plugins, with 23 given both as the config default and as the parse
        // fallback. For example, a config of "26" on an API 24 device skips the plugin.
        int targetSdk = Helpers.stringToInt(
                ConfigManager.getInstance().getConfig(StringDecoderB.decode(new byte[]{},147),
                        String.valueOf(23)), 23);
        ISdkClient loadClient = null;
        // load result: 1 plugin not used, 0 plugin client created, 2 plugin client failed
        int expCode = 1;

        // All three conditions are required. On non-vivo devices an update check runs before the
        // plugin info is read.
        if (Helpers.isThirdApp() && canLoadPlugin && Build.VERSION.SDK_INT >= targetSdk) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }
            PluginInfo pluginInfo = PluginInfoManager.getInstance(context).getPluginInfo();
            if (pluginInfo != null) {
                LOG.d(StringDecoderB.decode(new byte[]{},38), StringDecryptor.decrypt2(new byte[]{},217)
                        + pluginInfo.name);
                // An exception inside is answered with the built-in client, which counts as code 0
                // unless that client is null. A null from a failed install gives code 2.
                loadClient = createClientSafely(context, pluginInfo, action);
                if (loadClient == null) {
                    expCode = 2;
                } else {
                    expCode = 0;
                }
                StabilityReporter.report(context, expCode, pluginInfo.name, 1);
            }
        }

        // Covers code 1 (plugin not attempted, or no plugin info) and code 2 (install failed or no
        // client produced).
        if (loadClient == null) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{},175), StringDecoderB.decode(new byte[]{},20));
            loadClient = createDefaultClient(context,action);
        }

        // Only the first of the worker and the timeout to enter here notifies; clearing callback
        // turns the other into a no-op.
        synchronized (this) {
            if (callback != null) {
                callback.onClientLoaded(loadClient, expCode);
                callback = null;
            }
        }
    }

    /**
     * Any Throwable, including errors from class loading, is reported as non-fatal and replaced by
     * the built-in client.
     */
    private ISdkClient createClientSafely(Context context, PluginInfo pluginInfo, int action) {
        try {
            return createPluginClient(context, pluginInfo, action);
        } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t, false);
            return createDefaultClient(context,action);
        }
    }

    /**
     * Invoked at most once per startLoad, either from the worker thread or, on timeout, from the
     * UI thread.
     */
    public interface ClientLoadCallback {
        void onClientLoaded(ISdkClient client, int loadResult);
    }
}
