/*
 * Decides, from the installed client version code, fixed thresholds and a configurable minimum,
 * whether a login or pay request goes on in the caller, is sent as jump command 25, or is handed
 * to a client activity. Each entry point first calls resetState and then records a mode (0, 1 or
 * 2), the host activity and the pay parameters. dispatchPayCallback and notifyPayFailure later
 * read these to re-run the request through UnionSdkManager or report failure. The launching and
 * payInProgress flags block a second request of the same kind until they are cleared, and
 * pendingResume defers the re-run to onResume.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * Routes login and pay requests to the client app according to its installed version,
 * and re-runs or fails the pending request when the client returns.
 */
class PayRouter {

    /**
     * Application context, used for version lookups, toasts and the package name put into jump
     * URLs.
     */
    private final Context appContext;
    /**
     * Set by each entry point and by the version checks; while it is null, dispatchPayCallback and
     * handlePayExit only log and return.
     */
    private Activity hostActivity;

    // Request mode: -1=none, 0=startLegacyPay, 1=startPayWithInfo, 2=tryJumpToClientPay
    private int payMode = -1;

    // Pay request parameters (cleared on resetState)
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Passed to payLaunchWithType only when the mode is 2.
     */
    private int payScene = -1;

    // State flags
    private boolean launching = false;       // set while a startLegacyPay request runs
    private boolean payInProgress = false;   // set while a startPayWithInfo request runs
    private boolean pendingResume = false;   // deferred callback until onResume

    public PayRouter(Context context) {
        appContext = context.getApplicationContext();
    }

    public boolean supportsClientPayV2() {
        return CommandClient.getInstance()
                .checkApkAbility(StringDecryptor.decrypt2(new byte[]{},
                        149));
    }

    public boolean supportsClientPayV3() {
        return CommandClient.getInstance()
                .checkApkAbility(StringDecoderB.decode(new byte[]{},
                        57));
    }

    /**
     * Whether the installed client version is 5320 or newer.
     */
    public boolean supportsNewPayApi(Context context) {
        int version = Helpers.getAppVersionCode(context,
                StringDecoderB.decode(new byte[]{},
                        198));
        // For example, 5319 gives false and 5320 gives true.
        return version >= 5320;
    }

    /**
     * Entry point for the legacy request path.
     * @return true if the caller should go on by itself,
     *         false if the request was handed off here.
     */
    public boolean startLegacyPay(Activity activity, int type) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 31), StringDecoderB.decode(new byte[]{}, 171) + type + StringDecoderB.decode(new byte[]{}, 123) + activity);
        // resetState keeps the flags unless the version lookup returns zero or less, so an earlier
        // request that is still running makes the check below return true.
        resetState();
        pendingResume = false;
        // Returning here leaves the mode at -1, so a later dispatch for this call does nothing.
        if (launching || isLegacyVivoMobile()) {
            return true;
        }
        launching = true;
        payMode = 0;
        hostActivity = activity;

        int appVersion = Helpers.getAppVersionCode(appContext,
                StringDecoderB.decode(new byte[]{}, 101));
        String minVersionStr = ConfigManager.getInstance().getConfig(
                StringDecryptor.decrypt2(new byte[]{},
                        176), "");
        boolean forceControl = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(
                StringDecryptor.decrypt2(new byte[]{},
                        65), ""));
        // Stays -1 when the config is empty or unparsable; then appVersion < minVersion is false
        // for any nonnegative version, and forced control has no effect.
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{},
                        128), StringDecoderB.decode(new byte[]{}, 249), e);
            }
        }

        // For example, type 2 with version 500 fails, and so does a non-vivo device with version
        // 700, config minimum 800 and force control true; handlePayExit(0, true) then either jumps
        // to the client activity or reports failure.
        if (appVersion < 0 || (type == 0 && appVersion < 9) || (type == 2 && appVersion < 600)
                || (!Helpers.isVivoMobile() && appVersion < 600)
                || (!Helpers.isVivoMobile() && appVersion < minVersion && forceControl)) {
            handlePayExit(0, true);
            LOG.i(StringDecryptor.decrypt2(new byte[]{},
                    153), StringDecoderB.decode(new byte[]{}, 154));
            return false;
        }
        if (appVersion < 600) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 146),
                    StringDecryptor.decrypt2(new byte[]{},
                            176));
            return true;
        }
        if (appVersion >= 600) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 249),
                    StringDecryptor.decrypt2(new byte[]{},
                            68));
            // Versions of 600 or more send the jump command and return false; launching stays set
            // until it is cleared by a failure report, or by resetState when the version lookup
            // returns zero or less.
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Checks that the installed client version is 3370 or newer; otherwise hands off via handlePayExit.
     */
    public boolean checkPayVersion(Activity activity) {
        // Set before the check so that handlePayExit has an activity to jump from.
        hostActivity = activity;
        int appVersion = Helpers.getAppVersionCode(activity,
                StringDecoderB.decode(new byte[]{},
                        57));
        // For example, 3369 hands off with retry set; 3370 lets the caller go on.
        if (appVersion < 3370) {
            handlePayExit(0, true);
            return false;
        }
        return true;
    }

    /**
     * Whether the client app reports the pay ability.
     */
    public boolean hasClientPayAbility() {
        return CommandClient.getInstance()
                .checkApkAbility(StringDecryptor.decrypt2(new byte[]{}, 243));
    }

    /**
     * Dispatches the deferred request, if one is pending.
     */
    public void onResume() {
        LOG.i(StringDecryptor.decrypt2(new byte[]{},
                139), StringDecoderB.decode(new byte[]{}, 217)
                + payMode + StringDecoderB.decode(new byte[]{}, 144) + pendingResume);
        // Set only when onActivityStateChanged saw a finished activity.
        if (pendingResume) {
            dispatchPayCallback();
        }
        // Cleared in every case, so at most one resume after a deferral re-runs the request.
        pendingResume = false;
    }

    /**
     * Clears the request data but keeps the flags, so a request that is in flight still blocks new
     * ones.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        payScene = -1;
        hostActivity = null;
        int appVersion = Helpers.getAppVersionCode(appContext,
                StringDecoderB.decode(new byte[]{}, 155));
        // A version of zero or less also clears launching and payInProgress.
        if (appVersion <= 0) {
            resetFlags();
        }
    }

    public void resetFlags() {
        launching = false;
        payInProgress = false;
    }

    private boolean isLegacyVivoMobile() {
        int appVersion = Helpers.getAppVersionCode(appContext,
                StringDecoderB.decode(new byte[]{}, 95));
        // A negative version is not treated as legacy; the caller's later version check then
        // rejects it.
        if (appVersion < 0) {
            return false;
        }
        return appVersion < 600 && Helpers.isVivoMobile();
    }

    /**
     * Sends jump command 25 to the client app.
     */
    private void sendJumpCommand(Activity activity) {
        final JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Re-runs the pending request through UnionSdkManager.
     */
    private void dispatchPayCallback() {
        LOG.i(StringDecryptor.decrypt2(new byte[]{},
                219), StringDecryptor.decrypt2(new byte[]{}, 80)
                + payMode);
        // resetState nulls this after every dispatch, so a second dispatch for the same request
        // only logs.
        if (hostActivity == null) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 98), StringDecryptor.decrypt2(new byte[]{},
                    23));
            return;
        }
        // A mode of -1 matches no case, but the state is still reset below.
        switch (payMode) {
            case 0: // startLegacyPay
                UnionSdkManager.getInstance().openAccountCenter(hostActivity);
                break;
            case 1: // client pay
                UnionSdkManager.getInstance().payLaunch(hostActivity, payInfo, payCallback);
                break;
            case 2: // pay with scene type
                UnionSdkManager.getInstance().payLaunchWithType(hostActivity, payInfo, payCallback, payScene);
                break;
        }
        // Resetting after the call makes each recorded request run at most once.
        resetState();
    }

    /**
     * Entry point for pay with VivoPayInfo.
     * @return true if the caller should go on by itself,
     *         false if the request was handed off here.
     */
    public boolean startPayWithInfo(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int type) {
        resetState();
        pendingResume = false;
        // isLegacyJumpAllowed returns true only for type 0 on a vivo device with version 9 to 599;
        // such requests go on in the caller.
        if (payInProgress || isLegacyJumpAllowed(type)) {
            return true;
        }
        payInProgress = true;
        payMode = 1;
        // Needed before the checks below, because handlePayExit returns early without a host
        // activity.
        hostActivity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;

        int appVersion = Helpers.getAppVersionCode(appContext,
                StringDecoderB.decode(new byte[]{}, 111));
        String minVersionStr = ConfigManager.getInstance().getConfig(
                StringDecryptor.decrypt2(new byte[]{},
                        169), "");
        boolean forceControl = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(
                StringDecryptor.decrypt2(new byte[]{},
                        6), ""));
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 224),
                        StringDecoderB.decode(new byte[]{}, 18), e);
            }
        }

        // An order number needs at least 1800 and withhold pay at least 2110. For example, version
        // 2000 with withhold pay hands off here, before the general checks run.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && appVersion < 1800)
                || (payInfo.isWithHoldPay() && appVersion < 2110))) {
            handlePayExit(0, true);
            return false;
        }
        // The same rejection rules as in startLegacyPay, applied after the pay-specific
        // thresholds.
        if (appVersion < 0 || (type == 0 && appVersion < 9) || (type == 2 && appVersion < 600)
                || (!Helpers.isVivoMobile() && appVersion < 600)
                || (!Helpers.isVivoMobile() && appVersion < minVersion && forceControl)) {
            handlePayExit(0, true);
            LOG.i(StringDecoderB.decode(new byte[]{}, 46),
                    StringDecryptor.decrypt2(new byte[]{},
                            16));
            return false;
        }
        if (appVersion < 600) {
            LOG.i(StringDecoderB.decode(new byte[]{},
                    2), StringDecoderB.decode(new byte[]{},
                            116));
            return true;
        }
        if (appVersion >= 600) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{},
                    34), StringDecoderB.decode(new byte[]{},
                            80));
            sendJumpCommand(activity);
            return false;
        }
        return false;
    }

    /**
     * Checks that the installed client version is 4200 or newer; otherwise hands off via handlePayExit.
     */
    public boolean checkOrderVersion(Activity activity) {
        hostActivity = activity;
        int appVersion = Helpers.getAppVersionCode(activity,
                StringDecoderB.decode(new byte[]{},
                        233));
        // For example, 4199 hands off with retry set.
        if (appVersion < 4200) {
            handlePayExit(0, true);
            return false;
        }
        return true;
    }

    /**
     * Hands the pay request to the client's top activity when the installed client
     * is too old for it and such an activity exists.
     *
     * @return false if the request was handed off, true otherwise.
     */
    public boolean tryJumpToClientPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int type, int payScene, boolean skip150) {
        resetState();
        pendingResume = false;

        int appVersion = Helpers.getAppVersionCode(appContext,
                StringDecryptor.decrypt2(new byte[]{}, 195));
        LOG.i(StringDecryptor.decrypt2(new byte[]{},
                250), StringDecoderB.decode(new byte[]{}, 249) + appVersion);

        // For example, version 1400 with skip150 true counts as legacy, and so does any version
        // below 21.
        boolean useLegacy = (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && appVersion < 1800)
                || (appVersion < 21)
                || (appVersion < 600 && !Helpers.isVivoMobile())
                || (skip150 && appVersion < 1500);

        Activity currentClientTopActivity = UnionSdkManager.getInstance().getCurrentActivity();
        // The hand-off also needs a current client activity; otherwise nothing is recorded and the
        // caller goes on with true.
        if (useLegacy && currentClientTopActivity != null) {
            // Hand off to the client's top activity
            payMode = 2;
            hostActivity = activity;
            this.payInfo = payInfo;
            this.payCallback = payCallback;
            this.payScene = type;

            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoderB.decode(new byte[]{}, 85),
                    String.valueOf(26));
            params.put(StringDecoderB.decode(new byte[]{}, 217), String.valueOf(true));
            String url = UrlHelpers.appendParams(StringDecryptor.decrypt2(new byte[]{},
                    100), params);
            // The jump starts from the client's top activity, not from the host activity passed
            // in.
            JumpUtils.jumpToClientActivity(currentClientTopActivity, url, appContext.getPackageName(), null);
            return false;
        }
        LOG.w(StringDecoderB.decode(new byte[]{}, 230),
                StringDecryptor.decrypt2(new byte[]{},
                        116) + useLegacy + StringDecoderB.decode(new byte[]{}, 127)
                + currentClientTopActivity);
        return true;
    }

    /**
     * Jumps to the client activity for type 0 or 101 while the host activity is alive;
     * otherwise reports failure (retryPay) or re-runs the pending request.
     */
    public void handlePayExit(int type, boolean retryPay) {
        if (hostActivity == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 250), StringDecryptor.decrypt2(new byte[]{}, 201));
            return;
        }
        // Read once, so the log and the branch below use the same value.
        boolean activityFinishing = hostActivity.isFinishing();
        LOG.i(StringDecoderB.decode(new byte[]{},
                163), StringDecryptor.decrypt2(new byte[]{}, 16) + type +
                StringDecoderB.decode(new byte[]{},
                        3) +
                retryPay + StringDecryptor.decrypt2(new byte[]{}, 193) +
                payMode + StringDecryptor.decrypt2(new byte[]{},
                        61) + activityFinishing);
        // The jump happens only for type 0 or 101 while the host activity is alive. Otherwise
        // retryPay true reports failure and false re-runs the pending request.
        if (activityFinishing || (type != 0 && type != 101)) {
            if (retryPay) {
                notifyPayFailure();
            } else {
                dispatchPayCallback();
            }
            return;
        }
        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put(StringDecryptor.decrypt2(new byte[]{}, 6),
                String.valueOf(26));
        // The retry flag travels in the URL, so the client activity receives it.
        urlMap.put(StringDecoderB.decode(new byte[]{}, 90),
                String.valueOf(retryPay));
        String urlWithParams = UrlHelpers.appendParams(StringDecryptor.decrypt2(new byte[]{},
                95), urlMap);
        JumpUtils.jumpToClientActivity(this.hostActivity,
                urlWithParams,
                appContext.getPackageName(), null);
    }

    public void onActivityStateChanged(boolean activityFinished, boolean hasResumePendingDispatch, int resultCode) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 180),
                StringDecryptor.decrypt2(new byte[]{}, 157) + activityFinished +
                        StringDecoderB.decode(new byte[]{},
                                136) +
                        hasResumePendingDispatch + StringDecoderB.decode(new byte[]{}, 250) + resultCode);
        // A live activity settles the request at once: it reports failure when the flag is set,
        // and otherwise re-runs the request and records the current time.
        if (!activityFinished) {
            if (hasResumePendingDispatch) {
                notifyPayFailure();
            } else {
                dispatchPayCallback();
            }
            if (!hasResumePendingDispatch) {
                TimeRecorder.get(appContext).setTime(System.currentTimeMillis());
            }
        } else {
            // With a finished activity, the request re-runs at once only when the current state is
            // a PluginServiceClient. That dispatch resets the state, so the deferred onResume
            // dispatch then finds no host activity and only logs.
            if (UnionSdkManager.getInstance().getCurrentState() instanceof PluginServiceClient) {
                dispatchPayCallback();
            }
            pendingResume = true;
        }
    }

    /**
     * Mode 0 reports a login result and clears launching, mode 1 reports pay result -1 and clears
     * payInProgress, and mode 2 reports -1 without changing any flag. The toast duration 0 is
     * Toast.LENGTH_SHORT.
     */
    private void notifyPayFailure() {
        switch (payMode) {
            case 0:
                UnionSdkManager.getInstance().onLoginResult(StringDecoderB.decode(new byte[]{}, 225));
                launching = false;
                Toast.makeText(appContext, StringDecoderB.decode(new byte[]{},
                        126), 0).show();
                break;
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecryptor.decrypt2(new byte[]{},
                        242), 0).show();
                break;
            case 2:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecoderB.decode(new byte[]{}, 162), 0).show();
                break;
        }
        resetState();
    }

    private boolean isLegacyJumpAllowed(int type) {
        int appVersion = Helpers.getAppVersionCode(appContext,
                StringDecoderB.decode(new byte[]{}, 100));
        if (appVersion < 0) {
            return false;
        } else {
            // Versions from 9 to 599 on a vivo device with type 0 give true; a negative version
            // gives false, so the caller's later check rejects it.
            return type == 0 && appVersion < 600 && appVersion >= 9 && Helpers.isVivoMobile();
        }
    }
}
