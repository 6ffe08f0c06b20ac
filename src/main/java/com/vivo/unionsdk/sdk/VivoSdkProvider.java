/*
 * Implements the BaseSdkClient operations on top of VivoAccountManager, PayManager,
 * MissOrderHandler and StatReporter. initSdk must run first, because it stores the context, app id
 * and start time that exit, queryOrderResult, reportOrderComplete and
 * registerOrderResultEventHandler read later. It skips that setup when the base class flags
 * another process. registerOrderResultEventHandler creates the order handler that queryOrderResult
 * requires and that reportOrderComplete needs before it does anything. Several operations answer
 * at once with fixed values, while getRealNameInfo sends an HTTP request whose JSON reply is
 * parsed into RealNameResult.
 */
package com.vivo.unionsdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.sdkplugin.missorder.MissOrderHandler;
import com.vivo.unionsdk.NamedEntry;
import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.web.WebCookieHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

/**
 * SDK服务类
 */
public class VivoSdkProvider extends BaseSdkClient {
    /**
     * Set by initSdk and sent with each miss-order query and report.
     */
    private String appId;
    /**
     * Null until initSdk runs in the main process; registerOrderResultEventHandler throws while it
     * is null.
     */
    private Context context;
    /**
     * Created only by registerOrderResultEventHandler; queryOrderResult throws and
     * reportOrderComplete returns early while it is null.
     */
    private MissOrderHandler orderResultHandler;
    /**
     * Milliseconds at initSdk; exit subtracts it from the current time to report play time, so if
     * initSdk never stored it the value is 0 and the figure equals the full current time.
     */
    private long initTime;

    /**
     * Holds the two integers read from the real-name reply; the private constructor means only
     * code inside VivoSdkProvider, the parser in getRealNameInfo, creates it.
     */
    public static class RealNameResult extends DataResult {
        int resultCode;
        int age;

        private RealNameResult() {}

        /**
         * Verified only when the code is 200 and the age is not -1; e.g. code 200 with age 18
         * passes, while code 200 with age -1, or code 500 with any age, fails.
         */
        public boolean isVerified() {
            return resultCode == 200 && age != -1;
        }

        public int getAge() {
            return this.age;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    /**
     * Deprecated and empty, so the callback is never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(final Activity activity, FillRealNameCallback callback) {

    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback exitCallback) {
        // Without an activity there is no dialog host and without a callback no result to deliver,
        // so the call returns silently.
        if (activity == null || exitCallback == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(StringDecryptor.decrypt2(new byte[]{}, 79));
        // Negative button: closes the dialog and reports cancellation, leaving SDK state
        // untouched.
        DialogInterface.OnClickListener exitClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                exitCallback.onExitCancel();
            }
        };
        builder.setNegativeButton(StringDecoderB.decode(new byte[]{}, 152), exitClickListener);
        // Positive button: confirms exit, releases PayManager, then reports the current time and
        // the time elapsed since initSdk; e.g. init at 1000 ms and confirm at 61000 ms gives
        // 60000.
        DialogInterface.OnClickListener backClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                exitCallback.onExitConfirm();
                PayManager.getInstance().release();
                long playTime = System.currentTimeMillis() - getInitTime(VivoSdkProvider.this);
                HashMap<String, String> reportData = new HashMap<String, String>();
                reportData.put(StringDecoderB.decode(new byte[]{}, 218), String.valueOf(System.currentTimeMillis()));
                reportData.put(StringDecoderB.decode(new byte[]{}, 129), StringDecryptor.decrypt2(new byte[]{}, 125));
                reportData.put(StringDecryptor.decrypt2(new byte[]{}, 243), String.valueOf(playTime));
                StatReporter.reportWithPosition(reportData,
                        getContext(VivoSdkProvider.this), 1, getContext(VivoSdkProvider.this).getPackageName(), null);
            }
        };
        // Neither cancelable nor dismissed by outside touches, so the dialog closes only through
        // one of its two buttons.
        Dialog exitDialog = builder.setPositiveButton(StringDecryptor.decrypt2(new byte[]{}, 64), backClickListener).setCancelable(false).create();
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
    }

    @Override
    public Account getUserInfo(String openId) {
        // Ignores openId and returns whatever login info VivoAccountManager currently holds.
        return VivoAccountManager.getInstance().getLoginInfo();
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo,
                        SdkInitCallback initCallback, InitCallback callback) {
        // The base initialisation runs before the isOtherProcess check and before this.configInfo
        // is handed to VivoAccountManager.
        super.initSdk(context, appId, configInfo, initCallback, callback);
        // In a secondary process only the base setup happens; context, appId and initTime stay
        // unset, so later calls behave as if initialisation never ran.
        if (isOtherProcess) {
            LOG.d(StringDecoderB.decode(new byte[]{}, 221), StringDecryptor.decrypt2(new byte[]{}, 191));
            return;
        }
        VivoAccountManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = appId;
        AccountCache.getInstance().init(this.context);
        // Recorded after the account components are initialised; exit reuses it for the play-time
        // figure.
        initTime = System.currentTimeMillis();
        HashMap<String, String> reportData = new HashMap<String, String>();
        reportData.put(StringDecoderB.decode(new byte[]{}, 75), String.valueOf(initTime));
        reportData.put(StringDecryptor.decrypt2(new byte[]{}, 91), StringDecoderB.decode(new byte[]{}, 85));
        reportData.put(StringDecryptor.decrypt2(new byte[]{}, 68), StringDecryptor.decrypt2(new byte[]{}, 186));

        StatReporter.reportWithPosition(reportData, context, 1, context.getPackageName(), null);
    }

    @Override
    public void login(Activity activity) {
        // Login is handed to a LoginTask bound to this provider and the activity through
        // ThreadUtils.runOnWorkerThread.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, vivoPayInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int type) {
        // Same as payV2 except that the type selector is passed on to PayManager.payWithType.
        PayManager.getInstance().payWithType(activity, vivoPayInfo, callback, type);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback callback) {
        // Recharge is answered at once with code -11 and a null second argument, without
        // contacting PayManager.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        VivoAccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // Queries need the handler from registerOrderResultEventHandler, so calling this before it
        // throws.
        if (orderResultHandler == null) {
            throw new RuntimeException(StringDecryptor.decrypt2(new byte[]{}, 187));
        }
        // The query is queued for the UI thread and reads appId and the handler through the static
        // accessors when it runs.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                getOrderResultHandler(VivoSdkProvider.this).queryMissOrders(transNo, getAppId(VivoSdkProvider.this));
            }
        });

        StatReporter.reportEvent(context, StringDecryptor.decrypt2(new byte[]{}, 70), StringDecoderB.decode(new byte[]{}, 126));
    }

    /**
     * These static accessors let the anonymous tasks and listeners reach private fields through an
     * explicit provider instance.
     */
    public static String getAppId(VivoSdkProvider sdkProvider) {
        return sdkProvider.appId;
    }

    public static MissOrderHandler getOrderResultHandler(VivoSdkProvider sdkProvider) {
        return sdkProvider.orderResultHandler;
    }

    public static long getInitTime(VivoSdkProvider sdkProvider) {
        return sdkProvider.initTime;
    }

    public static Context getContext(VivoSdkProvider sdkProvider) {
        return sdkProvider.context;
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean forceReport) {
        // Unlike queryOrderResult, a missing handler is ignored here and no event is reported.
        if (orderResultHandler == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                getOrderResultHandler(VivoSdkProvider.this).reportOrders(transNos, getAppId(VivoSdkProvider.this));
            }
        });
        // Joins the order numbers with a separator between entries, not after the last; e.g. [a,
        // b, c] gives a, sep, b, sep, c with two separators.
        StringBuilder subOrderNo = new StringBuilder();

        for (int i = 0; i < transNos.size(); i++) {
            subOrderNo.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                subOrderNo.append(StringDecoderB.decode(new byte[]{}, 241));
            }
        }

        // Read on the calling thread, independently of the queued reportOrders task; it chooses
        // which of two labels the event carries.
        boolean isCrash = orderResultHandler.containsPendingOrder(transNos);
        // Skipped when the joined string is empty, e.g. for an empty list.
        if (!TextUtils.isEmpty(subOrderNo.toString())) {
            StatReporter.reportEvent(context, StringDecoderB.decode(new byte[]{}, 210),
                    isCrash ? StringDecoderB.decode(new byte[]{}, 173) : StringDecoderB.decode(new byte[]{}, 196),
                    subOrderNo.toString());
        }
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Requires initSdk to have stored a context; the handler is built with that stored
        // context, not the one passed to this method.
        if (this.context == null) {
            throw new RuntimeException(StringDecryptor.decrypt2(new byte[]{}, 57));
        }
        if (isOtherProcess) {
            return;
        }
        orderResultHandler = new MissOrderHandler(this.context, handler);
        // Each registration also switches PayManager into debug mode.
        PayManager.getInstance().setDebugMode(true);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // Ignores the jump type and only shows a short toast on the stored context.
        Toast.makeText(context, StringDecoderB.decode(new byte[]{}, 24), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always reports status 3 without querying anything.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 141));
        }
        // A non-null handler is always told the secretary is disabled, with code 4.
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports failure with empty strings, directly on the caller's thread.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap<String, String> params = new HashMap<>();

        // Account data comes from WebCookieHelper.parseOrderInfo under NamedEntry.ACCOUNT_KEY; its
        // effective id and display name become the two identity parameters.
        Account accountInfo = WebCookieHelper.parseOrderInfo(NamedEntry.ACCOUNT_KEY);
        String openId = accountInfo.getEffectiveId();
        params.put(StringDecoderB.decode(new byte[]{}, 46), openId);

        String token = accountInfo.getDisplayName();
        params.put(StringDecoderB.decode(new byte[]{}, 235), token);

        // Common account parameters are added to the same map after the two identity values.
        UrlHelpers.appendAccountGeneralParams(activity, params);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast holds because the parser below only ever returns RealNameResult.
                RealNameResult r = (RealNameResult) result;
                int age = r.getAge();
                // Success is reported only for a verified result; an unverified reply and a load
                // error both end in onGetRealNameInfoFailed.
                if (r.isVerified()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }

            @Override
            public DataResult parseData(JSONObject jsonObj) {
                RealNameResult result = new RealNameResult();
                // Both values are read as ints and judged only later, in isVerified.
                result.setResultCode(JsonParser.getInt(jsonObj, StringDecryptor.decrypt2(new byte[]{}, 74)));
                result.setAge(JsonParser.getInt(jsonObj, StringDecoderB.decode(new byte[]{}, 66)));
                return result;
            }
        };
        // Sends the assembled parameters; the listener and parser defined above handle the reply.
        HttpRequest.request(StringDecoderB.decode(new byte[]{}, 235), params, listener, parser);
    }
}
