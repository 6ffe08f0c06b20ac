/*
 * The contract every client meets, whether built in or brought by a plugin; ClientPolicyImpl
 * returns VivoSdkClient and VivoSdkProvider as this type. Each game-facing operation has one
 * method. Results come back through the callback types in the open package rather than as return
 * values, except for getUserInfo and getVersion. SdkCall.call reaches doCall through the
 * registry's proxy client.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.account.Account;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

public interface ISdkClient {
    /**
     * Receives the settings as a string map together with both init callback types.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkCallback, InitCallback callback);

    void onPrivacyAgreed(Context context);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String appKey, String cpKey, String packageName, String nonce);

    Account getUserInfo(String openId);

    void exit(Activity activity, VivoExitCallback exitCallback);

    /**
     * The four pay variants share VivoPayInfo as input and return a code plus OrderResultInfo
     * through VivoPayCallback; payNowV2 adds an int type.
     */
    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    /**
     * Signing takes SignPayInfo and its own result callback rather than VivoPayCallback.
     */
    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void queryOrderResult(String transNo);

    /**
     * Orders that need follow-up reach the handler as one list.
     */
    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    /**
     * Takes SDK order numbers as a list, with forceReport set per call.
     */
    void reportOrderComplete(List<String> transNos, boolean forceReport);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String data);

    void getChannelInfo(ChannelInfoCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    /**
     * Free-form command: the API name and its params go in as strings, and the answer comes back
     * through VivoCallback.
     */
    void sendCommand(Context context, String apiName, String apiParams, VivoCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void showCoolLight(int colorId);

    void gameVibrate(int level);

    void cancelVibrate();

    /**
     * The SdkCall carries its name, an optional context and an optional callback; that callback
     * receives a string map.
     */
    void doCall(SdkCall sdkCall);

    void onCrash(Throwable e);

    String getVersion();

    void reset();
}
