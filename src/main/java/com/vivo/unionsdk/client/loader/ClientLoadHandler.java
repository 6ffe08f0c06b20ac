/*
 * Receives the loaded client from ClientLoader, stores it in ActivityInfoRegistry, records how
 * long loading took, and starts client initialisation on the UI thread. Timing passes from the
 * init start time given by the registry to a fresh start time held by InitTimingCallback.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.decode.StringDecryptor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;

/**
 * Carries everything initialize() had at hand so the asynchronous load result can be finished with
 * the same context, key, config and stability record.
 */
class ClientLoadHandler implements ClientLoader.ClientLoadCallback {
    final ClientLoader loader;
    final long startTime;
    final VivoConfigInfo configInfo;
    final Context context;
    final String clientKey;
    final StabilityReporter.StabilityRecord record;

    public ClientLoadHandler(ActivityInfoRegistry registryArg, ClientLoader loaderArg, StabilityReporter.StabilityRecord recordArg, long startTimeArg, Context contextArg, String clientKeyArg, VivoConfigInfo configInfoArg) {
        this.registry = registryArg;
        this.loader = loaderArg;
        this.record = recordArg;
        this.startTime = startTimeArg;
        this.context = contextArg;
        this.clientKey = clientKeyArg;
        this.configInfo = configInfoArg;
    }

    final ActivityInfoRegistry registry;

    @Override
    public void onClientLoaded(ISdkClient sdkClient, int appType) {
        String classLoaderInfo = StringDecryptor.decrypt2(new byte[]{}, 165) + sdkClient.getClass().getClassLoader();
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 220), classLoaderInfo);
        // The client passed in becomes the call target, while the loader's own client is kept for
        // the queue's init.
        ActivityInfoRegistry.setSdkClient(registry,sdkClient);
        ActivityInfoRegistry.setLoadedClient(registry,loader.getClient());
        // Load cost runs from the time initialize() started, not from when loading began.
        record.loadCost = System.currentTimeMillis() - startTime;
        // Shadows the field on purpose, starting a new clock for the init phase measured by
        // InitTimingCallback.
        final long startTime = System.currentTimeMillis();
        StabilityReporter.report(context, appType, record);
        SdkInitCallback innerCallback = new InitTimingCallback(this, startTime);
        ThreadUtils.runOnUiThread(new UiInitTask(this, innerCallback));
    }
}
