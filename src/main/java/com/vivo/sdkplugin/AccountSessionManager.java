/*
 * Keeps a timed account session for the app. init stores the context, app id and network flag,
 * then asks the server for a session config. A success with status 1 either starts a half-minute
 * SessionCountdown and a follow-up check after delayMinutes, or goes straight to
 * launchLoginActivity when no session minutes are granted. Each follow-up check goes through the
 * same handleUserInfo, and any failed request only reschedules the check. Timer, pending check and
 * handleUserInfo's work run through the shared main-looper handler, and launchLoginActivity either
 * opens an in-app screen or ends the process.
 */
package com.vivo.sdkplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.parser.OrderDataParser;
import com.vivo.unionsdk.NamedEntry;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class AccountSessionManager {

    /**
     * Starts as an empty AccountInfo and is replaced only by a server reply whose status is 1.
     */
    private AccountInfo userInfo = new AccountInfo();
    /**
     * Minutes between session checks; 10 gives 600000 ms in rescheduleCheck, and a server value of
     * 0 or less keeps the current one.
     */
    private long delayMinutes = 10;
    private Context context;
    private String appId;
    private Handler mainHandler;
    private SessionCountdown countdown;
    /**
     * The one queued check, kept so rescheduleCheck can cancel it before queuing the next.
     */
    private Runnable pendingTask;
    /**
     * Overwritten by init; when true, launchLoginActivity takes the offline parameter branch even
     * with a network connection.
     */
    private boolean skipNetworkCheck = true;

    private boolean stopped = false;

    public AccountSessionManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Relies on init having set context and appId, since putCommonParams reads both; calling it
     * first fails on the null context.
     */
    public void fetchServerConfig() {
        LOG.i(StringDecoder.decode(new byte[]{}, 165), StringDecryptor.decode(new byte[]{}, 189));
        HashMap<String, String> params = new HashMap<>();
        putCommonParams(params);
        HttpRequest.request(NamedEntry.URL_SESSION_INIT, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(StringDecryptor.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 45) + error.toString());
                // A failed first request is retried later through the periodic check instead of
                // giving up.
                rescheduleCheck();
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                LOG.i(StringDecryptor.decode(new byte[]{}, 27), StringDecryptor.decode(new byte[]{}, 146));
                handleUserInfo(result);
            }
        }, new OrderDataParser());
    }

    @SuppressLint("LongLOGTag")
    public void init(Context context, String appId, boolean skipNetworkCheck) {
        LOG.i(StringDecryptor.decode(new byte[]{}, 82), StringDecryptor.decode(new byte[]{}, 55));
        this.context = context;
        this.appId = appId;
        this.skipNetworkCheck = skipNetworkCheck;
        fetchServerConfig();
    }

    /**
     * Shared by the init request and every periodic check, so both send the same app, package and
     * device fields.
     */
    private void putCommonParams(HashMap<String, String> params) {
        params.put(StringDecryptor.decode(new byte[]{}, 4), appId);
        if (!Helpers.isVivoMobile()) {
            params.put(StringDecryptor.decode(new byte[]{}, 252), StringDecryptor.decode(new byte[]{}, 102));
        }
        String packageName = context.getPackageName();
        params.put(StringDecryptor.decode(new byte[]{}, 121), packageName);

        params.put(StringDecoder.decode(new byte[]{}, 84), StringDecryptor.decode(new byte[]{}, 230));
        UrlHelpers.appendDeviceParams(context, params);
    }

    /**
     * Sends the current token and status only when a non-empty token is held; before the first
     * good reply only the common fields go out.
     */
    private void uploadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        putCommonParams(params);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
            String token = userInfo.getAccessToken();
            params.put(StringDecoder.decode(new byte[]{}, 194), token);
            String status = String.valueOf(userInfo.getStatus());
            params.put(StringDecryptor.decode(new byte[]{}, 132), status);
        }
        HttpRequest.request(NamedEntry.URL_SESSION_CHECK, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                rescheduleCheck();
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // Replies loop back into handleUserInfo, which queues the next check, so checks
                // repeat only while replies keep status 1.
                handleUserInfo(result);
            }
        }, new OrderDataParser());
    }

    /**
     * Posts to the main handler so userInfo, the countdown and the pending task are changed on the
     * main thread.
     */
    private void handleUserInfo(final DataResult result) {
        LOG.i(StringDecryptor.decode(new byte[]{}, 13), StringDecryptor.decode(new byte[]{}, 210));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!(result instanceof AccountInfo)) {
                    return;
                }

                AccountInfo info = (AccountInfo) result;
                int status = info.getStatus();
                // Any other status returns without rescheduling, which ends the periodic checks.
                if (status != 1) {
                    return;
                }
                userInfo = info;

                int sessionMinutes = info.getSessionMinutes();
                if (sessionMinutes <= 0) {
                    // Zero or negative session minutes means no time is left, so login handling
                    // starts at once.
                    AccountSessionManager.this.launchLoginActivity();
                    return;
                } else {
                    int timeDelay = info.getDelayMinutes();
                    if (timeDelay > 0) {
                        delayMinutes = timeDelay;
                    }
                    if (countdown != null) {
                        // Cancelling the old timer keeps two countdowns from both reaching
                        // onFinish.
                        countdown.cancel();
                    }
                    // ticks every half minute until the session runs out
                    countdown = new SessionCountdown(sessionMinutes * 60000L, 30000L);
                    // The product is a long, so large minute counts do not overflow; 90 minutes
                    // gives 5400000 ms.
                    countdown.start();
                    rescheduleCheck();
                }
            }
        });

    }

    private void showToast(String notice) {
        // Notices appear only while one of the app's activities is in front.
        if (!VivoAccountManager.getInstance().isAnyActivityResumed()) {
            return;
        }
        Toast.makeText(context, notice, Toast.LENGTH_SHORT).show();
    }

    private void rescheduleCheck() {
        try {
            mainHandler.removeCallbacks(pendingTask);
        } catch (Exception e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 117) + e);
        }
        pendingTask = new Runnable() {
            @Override
            public void run() {
                uploadUserInfo();
            }
        };
        // Posting a new check after removing the old keeps at most one queued.
        mainHandler.postDelayed(pendingTask, delayMinutes * 60000L);
    }

    @SuppressLint("LongLOGTag")
    public void launchLoginActivity() {
        String activityResumed = StringDecoder.decode(new byte[]{}, 141) + VivoAccountManager.getInstance().isAnyActivityResumed();
        LOG.i(StringDecryptor.decode(new byte[]{}, 66), activityResumed);
        if (stopped) {
            return;
        }
        HashMap<String, String> statParams = new HashMap<>();
        statParams.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 63));
        // With nothing in front, the event is reported and the process is ended 2000 ms later,
        // giving the report time to go out.
        if (!VivoAccountManager.getInstance().isAnyActivityResumed()) {
            statParams.put(StringDecryptor.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 125));
            StatReporter.reportWithDefaults(statParams, context);
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }
        try {
            Intent intent = new Intent(StringDecryptor.decode(new byte[]{}, 77));
            HashMap<String, String> params = new HashMap<>();
            // The first branch adds the user's open id when the network check is skipped or the
            // device is offline; otherwise the second parameter set is used.
            if (skipNetworkCheck || !NetworkUnit.isNetConnected(context)) {
                statParams.put(StringDecryptor.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 90));
                params.put(StringDecryptor.decode(new byte[]{}, 183), String.valueOf(1004));
                if (userInfo != null) {
                    String uid = userInfo.getOpenId();
                    params.put(StringDecryptor.decode(new byte[]{}, 148), uid);
                }
                params.put(StringDecryptor.decode(new byte[]{}, 13), context.getPackageName());
            } else {
                statParams.put(StringDecryptor.decode(new byte[]{}, 169), StringDecryptor.decode(new byte[]{}, 138));
                params.put(StringDecryptor.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 100));
                params.put(StringDecoder.decode(new byte[]{}, 147), StringDecryptor.decode(new byte[]{}, 229));
                params.put(StringDecryptor.decode(new byte[]{}, 68), String.valueOf(1001));
            }
            StatReporter.reportWithDefaults(statParams, context);
            String pkgName = context.getPackageName();
            // Both branches also carry the package name before the parameters are turned into the
            // data URI.
            params.put(StringDecoder.decode(new byte[]{}, 137), pkgName);
            // The context may not be an activity, so the intent must start a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(UrlHelpers.appendParams(StringDecryptor.decode(new byte[]{}, 217), params));
            intent.setData(uri);
            // Limits the intent to activities of this app's own package.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            String errprMsg = StringDecoder.decode(new byte[]{}, 11) + e;
            LOG.e(StringDecryptor.decode(new byte[]{}, 230), errprMsg);
        }
    }

    /**
     * The holder class is initialised on first access, so the JVM creates INSTANCE once, even
     * under concurrent calls.
     */
    public static AccountSessionManager getInstance() {
        return AccountSessionManager.InstanceHolder.INSTANCE;
    }

    /**
     * Inner, not static, so it can use the outer manager's context, showToast and
     * launchLoginActivity.
     */
    public class SessionCountdown extends CountDownTimer {

        /**
         * Ensures the ten-minute notice is shown once per timer, though several ticks can fall in
         * that minute.
         */
        private boolean warned = false;

        public SessionCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onTick(long millisUntilFinished) {
            String ticked = StringDecoder.decode(new byte[]{}, 69) + millisUntilFinished;
            LOG.i(StringDecryptor.decode(new byte[]{}, 158), ticked);
            // remaining whole minutes, rounded up
            int minutesLeft = (int) ((millisUntilFinished + 59999L) / 60000L);
            // CountDownTimer ticks once at start, so a 10-minute session shows the notice
            // immediately.
            if (minutesLeft == 10 && !warned) {
                warned = true;

                ConfigStore configStore = new ConfigStore(AccountSessionManager.this.context);
                String configKey = StringDecoder.decode(new byte[]{}, 249);
                String configValue = StringDecryptor.decode(new byte[]{}, 50);
                // Shows the stored notice text, or the given default when none is stored.
                String notice = configStore.getString(configKey, configValue);
                showToast(notice);
            }

        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onFinish() {
            String message = StringDecoder.decode(new byte[]{}, 60);
            LOG.i(StringDecryptor.decode(new byte[]{}, 161), message);
            // The countdown's end hands control to the same path as a zero-minute session.
            launchLoginActivity();
        }
    }

    public static class InstanceHolder {
        public static final AccountSessionManager INSTANCE = new AccountSessionManager();
    }

}
