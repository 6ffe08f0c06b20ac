/*
 * Runs one web payment at a time through a shared instance. pay or payWithType clears the previous
 * state, stores the pay info and callback, and builds a parameter map from the pay info, the
 * account config and the package version. That map is appended to a base URL, which is then opened
 * through the account manager. Each onResume reopens the same URL and adds to pendingCount, and
 * setResult records the outcome. finishPay uses up those counts first, and only on the final
 * return calls the callback, reports the result and clears the state.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.Account;
import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.web.WebCookieHelper;

import java.util.Map;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class PayManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PayManager instance;

    /**
     * Source of the account fields added by addConfigParams. reset leaves it alone, so one config
     * serves every later payment until release clears it.
     */
    private PayConfig config;

    private boolean paying;
    /**
     * Kept so onResume can reopen the same page. It is null after reset, which turns reopening
     * off.
     */
    private String payUrl;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Set by setResult. If it is still null when finishPay delivers, a result with code -1 is
     * built from the pay info instead.
     */
    private OrderResultInfo orderResult;
    /**
     * Example: two reopens make it 2, and finishPay then runs 2→1→0 before the third call finally
     * delivers the result.
     */
    private int pendingCount; //重新打开支付页面的次数，返回时先逐次抵消
    private boolean debugMode;

    /**
     * Synchronized so that two threads calling for the first time cannot create two instances.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only the state of one payment. config, debugMode and payCallback survive, and
     * payCallback is replaced on the next payment.
     */
    private void reset() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        pendingCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Unlike reset, also drops the account config, so later URLs carry no account fields until the
     * config is set again.
     */
    public void release() {
        reset();
        config = null;
    }

    /**
     * Sends a stat event with no arguments once the payment page has been opened.
     */
    private void notifyPaySdk(Context context) {
        String[] args = {};
        StatReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 150), args);
    }

    /**
     * Replaces any earlier config with whatever WebCookieHelper parses from the string.
     */
    public void parseConfig(String config) {
        this.config = WebCookieHelper.parseAccountInfo(config);
    }

    /**
     * A null account leaves both the current config and the login info unchanged.
     */
    public void setConfig(Account account2) {
        if (account2 == null) {
            return;
        }
        this.config = new PayConfig(account2.getAccessToken(), account2.getAccessToken(), account2.getOpenId());
        VivoAccountManager.getInstance().setLoginInfo(account2);
    }

    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Runs first so that a result or pending count left from an earlier payment cannot leak
        // into this one.
        reset();

        payCallback = callback;
        payInfo = info;

        StatReporter.reportPayStart(activity, info);

        //生成支付链接
        Map params = info.toMapParams();

        params.put(StringDecryptor.decode(new byte[]{}, 219),
                StringDecryptor.decode(new byte[]{}, 237));

        //增加商品销售价格
        String amount = info.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 78), amount);

        //增加商品名称
        String productDesc = info.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 36), productDesc);

        params.put(StringDecryptor.decode(new byte[]{}, 92),
                StringDecoder.decode(new byte[]{}, 170));

        // Only one of the two entries is added, chosen by whether the transaction number is empty.
        if (TextUtils.isEmpty(info.getTransNo())) {
            params.put(StringDecryptor.decode(new byte[]{}, 251),
                    StringDecoder.decode(new byte[]{}, 186));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 113),
                    StringDecryptor.decode(new byte[]{}, 244));
        }

        //增加账户信息
        addConfigParams(params);

        //增加包名信息
        String formatPackageVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 147), formatPackageVersion);

        params.put(StringDecryptor.decode(new byte[]{}, 162),
                StringDecoder.decode(new byte[]{}, 201));
        // The same key gets one of two values depending on debugMode as it stands when the URL is
        // built.
        params.put(StringDecryptor.decode(new byte[]{}, 171),
                debugMode ? StringDecryptor.decode(new byte[]{}, 36) : StringDecoder.decode(new byte[]{}, 84));

        Map<String, String> extraMap = info.getExtraMap();
        // The extra value is copied only when the map is non-null and contains the checked key.
        if (extraMap != null && extraMap.containsKey(StringDecryptor.decode(new byte[]{}, 226))) {
            Object extraValue = extraMap.get(StringDecryptor.decode(new byte[]{}, 105));
            params.put(StringDecryptor.decode(new byte[]{}, 47), extraValue);
        }

        // Stored in the field so that onResume and later reopens use exactly this URL.
        payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 163), params);

        // Set only after the URL is complete, just before the page opens.
        paying = true;
        VivoAccountManager.getInstance().openUrl(activity, payUrl, 1);

        notifyPaySdk(activity.getApplicationContext());
    }

    /**
     * With no config it returns without adding anything, so the URL goes out without account
     * fields rather than failing.
     */
    private void addConfigParams(Map<String, String> params) {
        if (params == null || config == null) {
            return;
        }
        String userId = config.getUserId();
        params.put(StringDecoder.decode(new byte[]{}, 136), userId);
        String accessToken = config.getAccessToken();
        params.put(StringDecryptor.decode(new byte[]{}, 221), accessToken);
        String sessionToken = config.getSessionToken();
        params.put(StringDecoder.decode(new byte[]{}, 248), sessionToken);
    }

    /**
     * Follows the same flow as pay but adds the pay type and skips the extra-map entry.
     */
    public void payWithType(Activity activity, final VivoPayInfo vivoPayInfo, VivoPayCallback payCallback, int payType) {
        //生成支付链接
        reset();
        this.payCallback = payCallback;
        this.payInfo = vivoPayInfo;

        StatReporter.reportPayStart(activity, payInfo);

        Map<String, String> params = vivoPayInfo.toMapParams();

        params.put(StringDecryptor.decode(new byte[]{}, 189),
                StringDecoder.decode(new byte[]{}, 162));
        //支付方式
        params.put(StringDecryptor.decode(new byte[]{}, 72), String.valueOf(payType));
        //商品销售价格
        String amount = vivoPayInfo.getOrderAmount();
        params.put(StringDecryptor.decode(new byte[]{}, 99), amount);
        //商品名称
        String productDesc = vivoPayInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 150), productDesc);
        params.put(StringDecoder.decode(new byte[]{}, 3),
                StringDecryptor.decode(new byte[]{}, 55));
        if (TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[]{}, 86),
                    StringDecryptor.decode(new byte[]{}, 19));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 80),
                    StringDecoder.decode(new byte[]{}, 224));
        }
        //传递账户信息
        addConfigParams(params);
        //增加包名信息
        String formatPackageVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 116), formatPackageVersion);
        params.put(StringDecryptor.decode(new byte[]{}, 127),
                StringDecoder.decode(new byte[]{}, 213));
        params.put(StringDecryptor.decode(new byte[]{}, 0),
                debugMode ? StringDecryptor.decode(new byte[]{}, 88)
                : StringDecoder.decode(new byte[]{}, 244));

        payUrl = UrlHelpers.appendParams(StringDecryptor.decode(new byte[]{}, 115), params);

        paying = true;
        VivoAccountManager.getInstance().openUrl(activity, payUrl, 1);

        notifyPaySdk(activity.getApplicationContext());

    }

    //重新打开支付页面
    public void onResume(Activity activity) {
        // Only acts while a payment is active, because reset nulls payUrl and payInfo. Resumes
        // after finishPay therefore open nothing.
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            pendingCount++;

            VivoAccountManager.getInstance().openUrl(activity, payUrl, 1);
        }
    }

    //支付结果
    public void setResult(int code, String cpOrderNumber, String vorderNumber) {
        // Ignored when no payment is active. A later call replaces an earlier result, and the
        // price always comes from the stored pay info.
        if (payInfo != null && payCallback != null) {
            String log = StringDecoder.decode(new byte[]{}, 181) + code
                    + StringDecryptor.decode(new byte[]{}, 106) + cpOrderNumber
                    + StringDecryptor.decode(new byte[]{}, 13) + vorderNumber;
            LOG.d(StringDecoder.decode(new byte[]{}, 92), log);
            orderResult = new OrderResultInfo.Builder()
                    .transNo(vorderNumber)
                    .cpOrderNumber(cpOrderNumber)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(code)
                    .build();
        }
    }

    //回调支付结果并上报
    public void finishPay(Context context) {
        // Absorbs one return for each reopen done by onResume, so the callback fires only once.
        if (pendingCount > 0) {
            --pendingCount;
        } else {
            // No setResult arrived before the final return, so the result falls back to code -1
            // with the order numbers from the pay info.
            if (orderResult == null) {
                orderResult = new OrderResultInfo.Builder()
                        .transNo(payInfo.getTransNo())
                        .cpOrderNumber(payInfo.getCpOrderNo())
                        .productPrice(payInfo.getOrderAmount())
                        .resultCode(-1)
                        .build();
            }

            // The callback goes first and reset goes last, because reportResult and the log still
            // read payInfo and orderResult.
            payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
            reportResult(context, orderResult.getResultCode(), payInfo.getTransNo());

            String log = StringDecryptor.decode(new byte[]{}, 159) + orderResult.getResultCode()
                    + StringDecoder.decode(new byte[]{}, 19) + orderResult.getTransNo();
            LOG.d(StringDecoder.decode(new byte[]{}, 237), log);

            reset();
        }
    }

    private void reportResult(Context context, int resultCode, String vorderNumber) {
        // The arguments are a fixed label, the result code as text and the order number that
        // finishPay passes in, which is the pay info's transaction number.
        String[] args = {StringDecoder.decode(new byte[]{}, 204), String.valueOf(resultCode), vorderNumber};
        StatReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 46), args);
    }

    public void setDebugMode(boolean debugEnable) {
        // Only read while a URL is being built, so a change takes effect from the next payment.
        debugMode = debugEnable;
    }
}
