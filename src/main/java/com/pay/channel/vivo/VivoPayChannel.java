/*
 * Payment channel for the vivo union SDK, built on PayManager, that keeps per-channel state such
 * as SDK readiness, the current order, an in-progress flag and a retry count. The constructor sets
 * fixed values, creates a PollTask helper and a one-thread scheduler, and builds four anonymous
 * callbacks whose handlers are native. Init, pay, the lifecycle hooks and the login and exit steps
 * are native methods as well. The public static accessors take the channel as their first argument
 * and read, write or call a single member, giving the companion Runnable and listener classes
 * access to this state. OrderInfo assembles a payment request from currentOrder, so an order must
 * be set before one is created.
 */
package com.pay.channel.vivo;

import account.AccountCallback;

import ui.AdDialog;
import ui.PollTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util.MsPtzjGEa;

import app.bridge3.SdkCore;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import com.payment.api.pay.PayManager;
import com.branefen.plugin.core.PayParams;
import com.branefen.plugin.core.SdkConfig;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import ad.model.AdOptions;
import ad.model.SdkSettings;

import listener.EventHandler;

public class VivoPayChannel extends PayManager {
    /**
     * Built with newScheduledThreadPool(1), so scheduled tasks run one after another on a single
     * thread.
     */
    public ScheduledExecutorService scheduler;
    public final String channelName;
    public final String serverKey;
    public final int requestCode;
    /**
     * Fixed at 3; paired with retryCount, which the constructor sets to 0.
     */
    public final int maxRetries;
    public final String configKey;
    public AdDialog payListener;
    public AccountCallback loginCallback;
    public VivoPayCallback vivoPayCallback;
    public EventHandler queryCallback;
    public PollTask helper;
    /**
     * Not assigned in the constructor, so it starts false; written through setSdkReady and read
     * through isSdkReady.
     */
    public boolean sdkReady;
    /**
     * Boxed Boolean set to false in the constructor, so getInitFlag returns false rather than null
     * on a fresh channel.
     */
    public Boolean initFlag;
    /**
     * Starts null; the OrderInfo constructor reads price and product name from it, so creating an
     * OrderInfo while this is still null throws NullPointerException.
     */
    public PayParams currentOrder;
    /**
     * Starts false by field default; set through setPayInProgress and read through
     * isPayInProgress.
     */
    public boolean payInProgress;
    public int retryCount;
    public SdkCore.IntResultListener resultCallback;

    static {
        MsPtzjGEa.classesInit0(0x23C);
    }

    public VivoPayChannel() {
        // Each of these final strings comes from a decoder call with its own int key and is fixed
        // for the life of the channel.
        channelName = StringDecryptor.decrypt2(new byte[]{}, 0x38);
        serverKey = StringDecoderB.decode(new byte[]{}, 0xB2);
        requestCode = 0x6B;
        maxRetries = 0x3;
        configKey = StringDecoderB.decode(new byte[]{}, 0x5B);
        initFlag = false;
        currentOrder = null;
        retryCount = 0x0;
        helper = new PollTask();
        scheduler = Executors.newScheduledThreadPool(0x1);
        // Receives an int result from SdkCore; the handler is native.
        resultCallback = new SdkCore.IntResultListener() {
            static {
                MsPtzjGEa.classesInit0(0x16C);
            }

            @Override
            public native void onResult(final int resultCode);
        };
        // Success and failure both arrive without arguments; outside classes obtain this instance
        // through getLoginCallback.
        loginCallback = new AccountCallback() {
            static {
                MsPtzjGEa.classesInit0(0x1B6);
            }

            @Override
            public native void onSuccess();

            @Override
            public native void onFailure();
        };
        // Receives the vivo pay result code together with an OrderResultInfo; exposed through
        // getVivoPayCallback.
        vivoPayCallback = new VivoPayCallback() {
            static {
                MsPtzjGEa.classesInit0(0x130);
            }

            @Override
            public native void onVivoPayResult(final int resultCode, final OrderResultInfo resultInfo);
        };
        // Handler receiving an AdOptions and a SdkSettings argument; its body is native.
        queryCallback = new EventHandler() {
            static {
                MsPtzjGEa.classesInit0(0x74);
            }

            @Override
            public native void handle(final AdOptions error, final SdkSettings exception);
        };
    }

    @Override
    public native int getPayType();

    @Override
    public native int getPayAttribute();

    @Override
    public native boolean init(final Context context);

    @Override
    public native void onNewIntent(final Intent intent);

    @Override
    public native void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data);

    @Override
    public native void pay(final Activity activity, final PayParams orderInfo);

    @Override
    public native void onResume(final Activity activity);

    @Override
    public native void onPause(final Activity context);

    public final native void releaseResources();

    @Override
    public native void onPayFinish(final PayParams payParams);

    public final native void handlePayResult(final boolean success, final int failCode);

    @Override
    public native String getFeeInfoFileName();

    @Override
    public native void reportUserGameInfo(final String level, final String levelCode, final int amt, final String r_level, final String r_amt, final String svr_name, final int svr_level, final int roleId, final String currency);

    public final native String getOrderDesc();

    public final native boolean checkEnvironment(final Context context);

    public final native String getToken();

    public final native void retryLogin();

    public final native void startLogin();

    public final native void queryPendingOrders();

    public final native void requestChannelInfo();

    public native void showToast(final String message, final int duration);

    public final native void handleToken(final String token);

    public final native void startPolling();

    public final native void requestRealName();

    public final native void initUnionSdk();

    public final native void confirmExit();

    public final native String getChannelInfo(final Context context);

    /**
     * Accessors from here down take the channel as class1 and touch one member each; setters
     * return the value they just stored, so setPayInProgress(c, true) both sets the flag and
     * yields true.
     */
    public static boolean isSdkReady(final VivoPayChannel class1) {
        return class1.sdkReady;
    }

    public static boolean setPayInProgress(final VivoPayChannel class1, final boolean payInProgress) {
        class1.payInProgress = payInProgress;
        return payInProgress;
    }

    public static AdDialog getPayListener(final VivoPayChannel class1) {
        return class1.payListener;
    }

    public static AccountCallback getLoginCallback(final VivoPayChannel class1) {
        return class1.loginCallback;
    }

    public static AdDialog setPayListener(final VivoPayChannel class1, final AdDialog payListener) {
        class1.payListener = payListener;
        return payListener;
    }

    public static Boolean getInitFlag(final VivoPayChannel class1) {
        return class1.initFlag;
    }

    public static void callReleaseResources(final VivoPayChannel class1) {
        class1.releaseResources();
    }

    public static boolean isPayInProgress(final VivoPayChannel class1) {
        return class1.payInProgress;
    }

    public static PayParams getCurrentOrder(final VivoPayChannel class1) {
        return class1.currentOrder;
    }

    public static boolean setSdkReady(final VivoPayChannel class1, final boolean sdkReady) {
        class1.sdkReady = sdkReady;
        return sdkReady;
    }

    /**
     * Passes the success flag and failCode unchanged to handlePayResult.
     */
    public static void callHandlePayResult(final VivoPayChannel class1, final boolean success, final int failCode) {
        class1.handlePayResult(success, failCode);
    }

    public static VivoPayCallback getVivoPayCallback(final VivoPayChannel class1) {
        return class1.vivoPayCallback;
    }

    public static String callGetToken(final VivoPayChannel class1) {
        return class1.getToken();
    }

    public static void callHandleToken(final VivoPayChannel class1, final String token) {
        class1.handleToken(token);
    }

    public static void callRetryLogin(final VivoPayChannel class1) {
        class1.retryLogin();
    }

    public static String callGetOrderDesc(final VivoPayChannel class1) {
        return class1.getOrderDesc();
    }

    public static PollTask getHelper(final VivoPayChannel class1) {
        return class1.helper;
    }

    public static void callStartLogin(final VivoPayChannel class1) {
        class1.startLogin();
    }

    public static void callQueryPendingOrders(final VivoPayChannel class1) {
        class1.queryPendingOrders();
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing VivoPayChannel, whose
     * getOrderDesc and currentOrder its constructor reads.
     */
    public class OrderInfo {
        public String appId;
        public String appSecret;
        public double amount;
        public String amountText;
        public String productName;
        public String orderDesc;
        public String extraInfo;
        public String notifyUrl;
        public String orderId;
        /**
         * Not set in the constructor, so it starts null; getDialog is its only reader here.
         */
        public ProgressDialog dialog;
        public String payload;

        static {
            MsPtzjGEa.classesInit0(0x1E6);
        }

        public OrderInfo() {
            // appId, appSecret and orderId are looked up through SdkConfig.getChannelName, each
            // with its own decoded key.
            this.appId = SdkConfig.getInstance().getChannelName(StringDecryptor.decrypt2(new byte[]{}, 0xDB));
            this.appSecret = SdkConfig.getInstance().getChannelName(StringDecoderB.decode(new byte[]{}, 0xDC));
            this.orderId = SdkConfig.getInstance().getChannelName(StringDecryptor.decrypt2(new byte[]{}, 0xA8));
            // getOrderDesc must not return null, because the length check below calls length() on
            // it and would throw NullPointerException.
            this.orderDesc = VivoPayChannel.this.getOrderDesc();
            // Descriptions of 64 characters or more are cut down to 60
            if (this.orderDesc.length() >= 0x40) {
                // Example: a 70-character description keeps characters 0 to 59, while a
                // 63-character one is left whole.
                this.orderDesc = this.orderDesc.substring(0, 0x3C);
            }
            // The int price passes through formatAmount to a string, then Double.parseDouble; text
            // that is not a number throws NumberFormatException and null throws
            // NullPointerException.
            this.amount = Double.parseDouble(formatAmount(VivoPayChannel.this.currentOrder.getPrice()));
            // Holds the raw int price as text, so a price of 600 gives "600" no matter how
            // formatAmount renders it.
            this.amountText = "" + VivoPayChannel.this.currentOrder.getPrice();
            this.productName = VivoPayChannel.this.currentOrder.getProductName();
            // Filled with the product name as well, making it equal to productName.
            this.extraInfo = VivoPayChannel.this.currentOrder.getProductName();
            // notifyUrl and payload are deliberately left null here; nothing in this constructor
            // fills them.
            this.notifyUrl = null;
            this.payload = null;
        }

        /**
         * Static reader for another instance's dialog.
         */
        public static ProgressDialog getDialog(final OrderInfo orderInfo) {
            return orderInfo.dialog;
        }

        public native void requestPay();

        /**
         * Takes the price as an int and returns the text that the constructor parses into amount.
         */
        public final native String formatAmount(final int fee);
    }
}
