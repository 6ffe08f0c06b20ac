/*
 * Holds the process-wide state that sits between the app and an SDK client loaded at runtime.
 * initialize() records the app context, config and privacy flag, then hands control to
 * ClientLoader, whose ClientLoadHandler later stores the loaded client here through the static
 * setters. Until then, and afterwards, the app can call into a dynamic proxy of ISdkClient that
 * queues every accepted call on the shared SdkCallQueue instead of invoking a client directly. The
 * registry can also install a process-wide HTTPS hostname verifier and gathers activity info
 * tracked from startup.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.manifest.EnvironmentChecker;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.dispatch.MethodInvoker;
import com.vivo.unionsdk.dispatch.SdkCallQueue;
import com.vivo.unionsdk.hostname.CertificateHostnameVerifier;

public class ActivityInfoRegistry {
    /**
     * Method names that the proxy checks with DoubleCallInterceptor, and may drop, before
     * queueing.
     */
    private static final Set<String> CRITICAL_METHODS = new HashSet<>();
    /**
     * Superset of CRITICAL_METHODS; a call to any of these makes the proxy fetch device ids before
     * queueing it.
     */
    private static final Set<String> ALL_CRITICAL_METHODS = new HashSet<>();
    /**
     * Checked before the platform verifier inside the replacement default verifier; its result
     * wins unless it throws.
     */
    private final HostnameVerifier hostnameVerifier = new CertificateHostnameVerifier(false);
    /**
     * Merged from each VivoConfigInfo and putConfigParam, then passed whole to the call queue when
     * the client is initialized.
     */
    private final Map<String, String> configParams = new HashMap<>();
    /**
     * Shared queue that every proxied call goes into, in call order.
     */
    private final SdkCallQueue clientInitializer = new SdkCallQueue();
    private ISdkClient sdkClient;
    private ISdkClient proxyClient;
    /**
     * Set from loader.getClient() and given to the queue's init, which may differ from sdkClient.
     */
    private ISdkClient loadedClient;
    private SdkInitCallback initCallback;
    private Context appContext;
    /**
     * Defaults to 1 until initialize() copies the configured type.
     */
    private int appType = 1;
    /**
     * Set to null once collectActivityInfo runs, so tracking happens only once per process.
     */
    private ActivityTracker activityCollector = new ActivityTracker();

    static {
        CRITICAL_METHODS.add(StringDecryptor.decrypt2(new byte[]{}, 18));
        CRITICAL_METHODS.add(StringDecryptor.decrypt2(new byte[]{}, 247));
        CRITICAL_METHODS.add(StringDecryptor.decrypt2(new byte[]{}, 219));
        // Copied after the three critical names so both sets share them; the adds below only
        // extend the larger set.
        ALL_CRITICAL_METHODS.addAll(CRITICAL_METHODS);
        ALL_CRITICAL_METHODS.add(StringDecoderB.decode(new byte[]{}, 231));
        ALL_CRITICAL_METHODS.add(StringDecryptor.decrypt2(new byte[]{}, 38));
        ALL_CRITICAL_METHODS.add(StringDecoderB.decode(new byte[]{}, 247));
    }

    private ActivityInfoRegistry() {
    }

    public static class SingletonHolder {
        private static final ActivityInfoRegistry INSTANCE = new ActivityInfoRegistry();

        public static ActivityInfoRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityInfoRegistry getInstance() {
        return ActivityInfoRegistry.SingletonHolder.getInstance();
    }

    /**
     * Builds the ISdkClient that callers use; the proxy itself returns null for every method and
     * does its work by queueing.
     */
    private ISdkClient createProxyClient() {
        InvocationHandler hook = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // When a critical method is flagged by the interceptor the call is logged and
                // dropped: nothing is enqueued and nothing below runs.
                if (CRITICAL_METHODS.contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String msg = StringDecoderB.decode(new byte[]{}, 205) + method.toGenericString();
                    LOG.e(StringDecryptor.decrypt2(new byte[]{}, 62), msg);
                    return null;
                }

                String enterInfo = StringDecryptor.decrypt2(new byte[]{}, 159)
                        + method.toGenericString()
                        + StringDecryptor.decrypt2(new byte[]{}, 16) + Helpers.isDynamicEnv();
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 169), enterInfo);
                String methodName = method.getName();
                // One specific method name also switches the startup manager on, using the app
                // type saved by initialize().
                if (TextUtils.equals(StringDecoderB.decode(new byte[]{}, 4), methodName)) {
                    SdkStartupManager.getInstance().setEnabled(true, getAppType(ActivityInfoRegistry.this));
                }
                if (ALL_CRITICAL_METHODS.contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(getAppContext(ActivityInfoRegistry.this));
                }
                // The call is queued even when no client is loaded yet; the warning below only
                // records that it is waiting.
                MethodInvoker invoker = new MethodInvoker(method, args);
                getClientInitializer(ActivityInfoRegistry.this).enqueue(invoker);
                if (getSdkClient(ActivityInfoRegistry.this) == null) {
                    String msg = StringDecryptor.decrypt2(new byte[]{}, 45) + method.toGenericString();
                    LOG.w(StringDecryptor.decrypt2(new byte[]{}, 227), msg);
                }
                return null;
            }
        };
        Object object = Proxy.newProxyInstance(ActivityInfoRegistry.class.getClassLoader(), new Class[]{ISdkClient.class}, hook);
        return (ISdkClient) object;
    }

    /**
     * Lazily created and then reused, so every caller gets the same proxy instance.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * Before a client is loaded this falls back to the registry's own loader; afterwards it is the
     * loader that defined the client class.
     */
    public ClassLoader getClientClassLoader() {
        if (sdkClient == null) {
            return ActivityInfoRegistry.class.getClassLoader();
        }
        return sdkClient.getClass().getClassLoader();
    }

    /**
     * Replaces the HttpsURLConnection default verifier for the whole process, but only if the
     * switch setting is not the disabling value and the package name appears in the configured
     * list.
     */
    private void applyHostnameVerifier(Context context) {
        try {
            String switchValue = ConfigManager.getInstance()
                    .getConfig(StringDecryptor.decrypt2(new byte[]{}, 100),
                            StringDecryptor.decrypt2(new byte[]{}, 166));
            if (TextUtils.equals(switchValue, StringDecoderB.decode(new byte[]{}, 170))) {
                return;
            }
            // 不在包名列表中则不替换默认的主机名校验器
            String packageNameList = ConfigManager.getInstance().getConfig(StringDecoderB.decode(new byte[]{}, 82), "");
            String packageName = context.getPackageName();
            // A substring check, so a list entry that merely contains this package name also
            // matches.
            if (!packageNameList.contains(packageName)) {
                return;
            }
            final String dangerousDomains = ConfigManager.getInstance()
                    .getConfig(StringDecryptor.decrypt2(new byte[]{}, 112), "");
            // Captured before replacement so the new verifier can fall back to the verifier that
            // was in force before.
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostName, SSLSession session) {
                    // Any host name contained in the configured domain string is rejected
                    // outright, whatever its certificate.
                    if (!TextUtils.isEmpty(dangerousDomains) && dangerousDomains.contains(hostName)) {
                        LOG.e(StringDecryptor.decrypt2(new byte[]{}, 248), StringDecoderB.decode(new byte[]{}, 223));
                        return false;
                    }
                    try {
                        return getHostnameVerifier(ActivityInfoRegistry.this).verify(hostName, session);
                    } catch (Exception e) {
                        // If the custom verifier throws, the earlier default decides; with no
                        // earlier default the host is rejected.
                        return platformVerifier != null && platformVerifier.verify(hostName, session);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure before the replacement leaves the existing default verifier unchanged.
            LOG.e(StringDecoderB.decode(new byte[]{}, 223), StringDecryptor.decrypt2(new byte[]{}, 152), e);
        }
    }

    /**
     * Order matters: ConfigManager is initialised before applyHostnameVerifier reads it, and the
     * proxy and app type exist before loading starts, so calls made during loading are queued.
     */
    public void initialize(final Context context, final String clientKey, VivoConfigInfo configInfo) {
        long initStartTime;
        EnvironmentChecker.verifyClientInterfaces();
        ConfigManager.getInstance().init(context);
        StabilityReporter.StabilityRecord stabilityRecord = new StabilityReporter.StabilityRecord();
        initStartTime = System.currentTimeMillis();
        appContext = context.getApplicationContext();
        ExceptionReporter.getInstance().init(context);
        // Skipped once collectActivityInfo has already consumed the tracker.
        if (activityCollector != null) {
            activityCollector.register(context);
        }
        configInfo.appendToMap(configParams);
        appType = configInfo.getAppType();
        // set init privacy status
        SdkStartupManager.getInstance().setEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());
        getProxyClient();
        applyHostnameVerifier(context);
        final ClientLoader loader = new ClientLoader();
        loader.startLoad(context, new ClientLoadHandler(this, loader, stabilityRecord, initStartTime, context, clientKey, configInfo), configInfo.getAppType());
        // Measures only the time until startLoad returns; load and init costs are filled in later
        // by the callbacks.
        stabilityRecord.totalCost = System.currentTimeMillis() - initStartTime;
    }

    public void setInitCallback(SdkInitCallback callback) {
        initCallback = callback;
    }

    public void putConfigParam(String key, String value) {
        configParams.put(key, value);
    }

    /**
     * Merges config again, then lets the queue initialise loadedClient with all gathered params;
     * the first callback only logs, while the app's own callback comes from configInfo.
     */
    public void initSdkClient(final Context context, String clientKey, VivoConfigInfo configInfo) {
        configInfo.appendToMap(configParams);
        clientInitializer.init(loadedClient, context, clientKey, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecryptor.decrypt2(new byte[]{}, 145),
                        StringDecoderB.decode(new byte[]{}, 134));
            }
        }, configInfo.getInitCallback());
    }

    public void reportInitInfo(Context context, String clientKey, String clientVersion) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 159), StringDecoderB.decode(new byte[]{}, 132));
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 8), clientKey);
        paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 29), clientVersion);
        // The client type is one of two values, chosen by whether clientKey equals one fixed key.
        String clientType = TextUtils.equals(StringDecoderB.decode(new byte[]{}, 221), clientKey) ?
                StringDecryptor.decrypt2(new byte[]{}, 167) : StringDecoderB.decode(new byte[]{}, 174);
        paramsMap.put(StringDecoderB.decode(new byte[]{}, 45), clientType);
        StatReporter.reportWithDefaults(paramsMap, context);
    }

    /**
     * One-shot: the first call stops tracking and returns what was gathered, later calls get an
     * empty array.
     */
    public SparseArray<ActivityInfo> collectActivityInfo(Context context) {
        if (activityCollector == null) {
            return new SparseArray<>();
        }
        activityCollector.unregister(context);
        SparseArray<ActivityInfo> array = activityCollector.getActivityInfos();
        activityCollector = null;
        return array;
    }

    public static Set getAllCriticalMethods() {
        return ALL_CRITICAL_METHODS;
    }

    /**
     * Static accessors let the loader callbacks and the proxy handler read and write this
     * instance's private state.
     */
    public static Context getAppContext(ActivityInfoRegistry registry) {
        return registry.appContext;
    }

    public static ISdkClient getSdkClient(ActivityInfoRegistry registry) {
        return registry.sdkClient;
    }

    public static SdkCallQueue getClientInitializer(ActivityInfoRegistry registry) {
        return registry.clientInitializer;
    }

    public static HostnameVerifier getHostnameVerifier(ActivityInfoRegistry registry) {
        return registry.hostnameVerifier;
    }

    public static ISdkClient setLoadedClient(ActivityInfoRegistry registry, ISdkClient client) {
        registry.loadedClient = client;
        return client;
    }

    public static int getAppType(ActivityInfoRegistry registry) {
        return registry.appType;
    }

    public static Map getConfigParams(ActivityInfoRegistry registry) {
        return registry.configParams;
    }

    public static Set getCriticalMethods() {
        return CRITICAL_METHODS;
    }

    public static SdkInitCallback getInitCallback(ActivityInfoRegistry registry) {
        return registry.initCallback;
    }

    public static ISdkClient setSdkClient(ActivityInfoRegistry registry, ISdkClient client) {
        registry.sdkClient = client;
        return client;
    }
}
