/*
 * Gives ISdkClient a shared base. initSdk reads the caller's parameter map into configInfo, checks
 * the thread, the app id and the process, then starts the core, channel, config and auth managers
 * and installs hooks. When hook install finishes, its task loads plugins and reports that init is
 * done. The isOtherProcess flag set by the process check stops initSdk early, and VivoSdkClient
 * reads it the same way. A few methods delegate to singletons, while the payment, vibration,
 * light, command and role methods do nothing here.
 */
package com.vivo.unionsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelInfoStore;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.plugin2.PluginLoader;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.InternalClientHolder;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.login.AuthManager;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Filled from the init parameter map and handed on after initSdk. The same instance is reused,
     * so a second initSdk call reads its map into the already-populated object.
     */
    protected VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * Only checkMainProcess sets this, and only to true. Nothing shown clears it, so once a
     * process check fails the flag stays set for this client.
     */
    protected boolean isOtherProcess;

    /**
     * Throws IllegalArgumentException when called off the main looper or with an empty appId,
     * which aborts initSdk at that point. The boolean result mirrors isOtherProcess, but initSdk
     * reads the field instead.
     */
    private boolean checkMainProcess(Context context, String appId, VivoConfigInfo configInfo) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 102));
        }

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 158));
        }

        // The main process name falls back to the package name. For example, with no configured
        // name and package com.example.game, a process named com.example.game:push does not match
        // and is treated as secondary.
        String mainProcess = configInfo.getProcessName();
        if (TextUtils.isEmpty(mainProcess)) {
            mainProcess = context.getPackageName();
        }
        // An app type of -1 is replaced by 1 on the shared configInfo, which the later init steps
        // and subclasses receive.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        String currProcess = com.vivo.unionsdk.utils.Helpers.getCurrentProcessNameNew(context);
        String des = StringDecoderB.decode(new byte[]{}, 71) + mainProcess + StringDecryptor.decrypt2(new byte[]{}, 165) + currProcess;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 62), des);
        if (!mainProcess.equals(currProcess)) {//非主进程 是不能跑sdk的业务代码的
            isOtherProcess = true;
            return false;
        }
        return true;
    }

        @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Five entries go into the map, two of them the game's package name. The keys are decoded
        // at runtime, and if two decoded keys were equal, HashMap would keep only the later value.
        HashMap<String, String> packageMap = new HashMap<String, String>();
        packageMap.put(StringDecoderB.decode(new byte[]{}, 97), StringDecryptor.decrypt2(new byte[]{}, 208));
        String gamePackage = activity.getPackageName();
        packageMap.put(StringDecryptor.decrypt2(new byte[]{}, 40), gamePackage);
        packageMap.put(StringDecoderB.decode(new byte[]{}, 204), activity.getPackageName());
        packageMap.put(StringDecoderB.decode(new byte[]{}, 152), StringDecryptor.decrypt2(new byte[]{}, 160));
        packageMap.put(StringDecoderB.decode(new byte[]{}, 213), StringDecoderB.decode(new byte[]{}, 68));
        JumpUtils.jumpToGameCenter(activity, StringDecryptor.decrypt2(new byte[]{}, 102), activity.getPackageName(), packageMap);
    }

    /**
     * Loads config asynchronously, then stores a boolean under the same key it read. The key
     * depends on whether Helpers reports a vivo handset, so the two cases keep separate flags.
     */
    private void checkVivoDevice(final Context context) {
        final String configKey;
        if (Helpers.isVivoMobile()) {
            configKey = StringDecryptor.decrypt2(new byte[]{}, 178);
        } else {
            configKey = StringDecoderB.decode(new byte[]{}, 76);
        }

        ConfigManager.getInstance().loadConfig(context.getPackageName(), new ConfigManager.OnConfigUpdatedListener() {
            @Override
            public void onConfigUpdated() {
                String productNameStr = ConfigManager.getInstance().getConfig(configKey, "");
                // True only for a non-empty value that contains either the fixed marker or this
                // device's product name. This is a substring test, so a value listing X10 also
                // matches a product named X1.
                boolean isVivoDevice = !TextUtils.isEmpty(productNameStr) && (productNameStr.contains(StringDecoderB.decode(new byte[]{}, 143)) || productNameStr.contains(Device.getProductName()));
                ChannelInfoStore.get(context).saveFlag(configKey, isVivoDevice);
            }
        });
    }

    @Override
    public void sendCommand(Context context, String apiName, String apiParams, VivoCallback callback) {

    }

    @Override
    public void showCoolLight(int colorId) {

    }

    @Override
    public void gameVibrate(int level) {

    }

    @Override
    public void cancelVibrate() {

    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo params, final VivoPayCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {

    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String data) {
        AuthManager.getInstance().verify(callback, activity, data);
    }

    @Override
    public String getVersion() {
        return StringDecoderB.decode(new byte[]{}, 137);
    }

    @Override
    public void reset() {
    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // The factory picks a handler for each call, and that handler receives this client, so it
        // reaches whichever subclass overrides apply.
        CallHandlerFactory.create(sdkCall).handle(this, sdkCall);
    }

    @Override
    public void initSdk(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkCallback, InitCallback callback) {
        configInfo.fromMap(params);
        configInfo.setInitCallback(callback);
        SdkStartupManager.getInstance().setEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());
        // May throw before the early return below. Its result is ignored, and the field is checked
        // instead.
        checkMainProcess(context,appId,configInfo);
        if (isOtherProcess) {
            return;
        }
        //提前初始化
        Wave.prepare();
        SdkCore.init(context);
        ChannelInfoManager.getInstance().initialize(context);
        ConfigManager.getInstance().init(context);
        // ConfigManager must already be initialized here, because checkVivoDevice calls loadConfig
        // on it.
        checkVivoDevice(context);
        AuthManager.getInstance().setSign(appId);
        // State 1 marks core init as done. State 2 is set only inside the hook task, so a base
        // registerLoginInfo call in between sees a value of at most 2.
        LoginStateManager.getInstance().setState(1);
        // params must be non-null here, since get is called on it. The task loads plugins before
        // the state moves to 2 and before sdkCallback, which must be non-null, receives
        // onInitFinished.
        HookInstaller.install(context, params.get(StringDecoderB.decode(new byte[]{}, 250)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(StringDecoderB.decode(new byte[]{}, 57), StringDecoderB.decode(new byte[]{}, 46));
                PluginLoader.loadAll(InternalClientHolder.get(), params);

                LoginStateManager.getInstance().setState(2);
                sdkCallback.onInitFinished();
            }
        });

    }

    @Override
    public void onCrash(Throwable e) {
        ExceptionReporter.getInstance().report(e, true);
    }

    @Override
    public void registerLoginInfo(Activity activity, String appKey, String cpKey, String packageName, String nonce) {
        // Advances the login state only from 2 or lower, stepping through 3 to 4 so each state is
        // set in turn. For example, state 2 becomes 3 and then 4, while state 4 stays as it is.
        if (LoginStateManager.getInstance().getState() <= 2) {
            LoginStateManager.getInstance().setState(3);
            LoginStateManager.getInstance().setState(4);
        }
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkStartupManager.getInstance().reportStartup(context);
    }

}
