/*
 * Concrete client that forwards nearly every ISdkClient operation to the UnionSdkManager singleton
 * and serves account lookups from AccountCache. initSdk runs the base startup first and only then
 * hands the filled configInfo to the manager, so later manager calls rely on parameters already
 * parsed and on the process check already made. Apart from initSdk, only
 * registerOrderResultEventHandler checks for a secondary process, and every other method calls the
 * manager regardless.
 */
package com.vivo.unionsdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.unionsdk.login.UnionSdkManager;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.decode.StringDecoderB;

public class VivoSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkCallback, InitCallback callback) {
        // Base init must run first, because it sets isOtherProcess and fills configInfo, including
        // the defaulted app type, and both are read below.
        super.initSdk(context, appId, params, sdkCallback, callback);
        if (isOtherProcess) {
            //子进程的话 哪都不用走了
            LOG.d(StringDecoderB.decode(new byte[]{}, 149), StringDecoderB.decode(new byte[]{}, 133));
            return;
        }
        // The false flag and the shared configInfo go to the manager unchanged, and a secondary
        // process never reaches this call.
        UnionSdkManager.getInstance().init2(context, appId, false, configInfo);
    }

    @Override
    public void login(Activity context) {
        UnionSdkManager.getInstance().openAccountCenter(context);
    }

    @Override
    public Account getUserInfo(String packageName) {
        // Answers from AccountCache by the package name passed in, without going through
        // UnionSdkManager.
        return AccountCache.getInstance().getAccountForPackage(packageName);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkManager.getInstance().exitGame(activity, callback);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo params, final VivoPayCallback callback) {
        // payForGame maps to payDirect while payV2 maps to payWithOrder, so the two entry points
        // take different manager paths.
        UnionSdkManager.getInstance().payDirect(activity, params, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo params, final VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithOrder(activity, params, callback);
    }

    @Override
    public void queryOrderResult(String serialNumber) {
        UnionSdkManager.getInstance().requestMissOrders(serialNumber);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithHold(activity, payInfo, callback);
    }

    @Override
    public void showCoolLight(int colorId) {
        UnionSdkManager.getInstance().showCoolLight(colorId);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void gameVibrate(int level) {
        UnionSdkManager.getInstance().playVibrate(level);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void reset() {
        // Releases the manager instead of running the base no-op, leaving configInfo and
        // isOtherProcess untouched.
        UnionSdkManager.getInstance().release();
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionSdkManager.getInstance().setSecretaryHandler(context, handler);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Skipped in a secondary process, where initSdk never called init2 on the manager.
        if (isOtherProcess) {
            return;
        }
        UnionSdkManager.getInstance().setMissOrderHandler(context, handler);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo params, VivoPayCallback callback, int channel) {
        // The channel value is passed through unchanged as the pay type.
        UnionSdkManager.getInstance().payWithType(activity, params, callback, channel);
    }

    @Override
    public void registerLoginInfo(Activity activity, String appKey, String cpKey, String packageName, String nonce) {
        // Replaces the base version without calling super, so this path never moves
        // LoginStateManager to states 3 and 4.
        UnionSdkManager.getInstance().registerAccount(activity, appKey, cpKey, packageName, nonce);
    }

    @Override
    public void reportOrderComplete(List<String> order, boolean singleConsume) {
        // Only the order list is forwarded, and singleConsume goes unused.
        UnionSdkManager.getInstance().reportItems(order);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().queryRealName(activity, callback);
    }

    /**
     * Left empty, so the callback is never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {

    }

    @Override
    public void sendCommand(Context activity, String commandName, String extInfo, VivoCallback callback) {
        // The parameter names differ from the base signature, but the context, command name and
        // extra info are forwarded in the same order.
        UnionSdkManager.getInstance().callCustomApi(activity, commandName, extInfo, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().signPay(activity, payInfo, callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        UnionSdkManager.getInstance().jumpTo(type);
    }



}
