/*
 * Coordinates the game-side SDK for one host app as a process-wide singleton: init2 binds the
 * application context and builds the main-thread Handler, the Session (loginController), the
 * PayRouter (assistViewManager) and the GameHelper, then registers a broadcast receiver and state
 * listeners. Most public requests are posted to the main thread and gated by checkSdkState, which
 * reports ready only when the Session state is 0. When ready, a request becomes a command sent
 * through CommandClient. When not ready, its arguments are parked in fields under a pendingAction
 * code behind a loading dialog, and initConnection(0) replays them. Replies arrive through the on*
 * methods, which find one-shot callbacks by transaction number, agreement number or command id.
 * Until init2 runs, context, handler and loginController are null, so postToHandler drops work and
 * the guarded entry points return early.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.sdkplugin.account.MaskUtils;
import com.vivo.sdkplugin.missorder.MissOrderHandler;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.pay.PluginEventListener;
import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.ChannelInfoStore;
import com.vivo.unionsdk.GameHelper;
import com.vivo.unionsdk.NamedEntry;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.service.BaseSdkClient;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.service.Session;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class UnionSdkManager {
    // Actions that are resumed once the connection to the service succeeds
    private static final int ACTION_ACCOUNT_CENTER = 0;
    /**
     * Codes for deferred requests stored in pendingAction. The values 2 and 3, used by
     * payLaunchWithType and recharge, appear only as literals, and -1 means nothing is waiting;
     * initConnection compares pendingAction against all of these.
     */
    private static final int ACTION_PAY_LEGACY = 1;
    private static final int ACTION_REGISTER = 4;
    private static final int ACTION_SIGN_PAY_ASYNC = 5;
    private static final int ACTION_MISS_ORDER = 6;

    /**
     * Created lazily by the synchronized getInstance and never replaced afterwards.
     */
    private static UnionSdkManager instance;
    /**
     * Advanced only by nextTransNo with a post-increment, so the first number handed out is 0.
     */
    private static int transNoCounter;

    /**
     * Application context set once by init2; while it is non-null a second init2 is refused, and
     * release() nulls it, which makes the context-guarded methods return early and lets init2 run
     * again.
     */
    private Context context;

    /**
     * Copied from the config in init2. Values 0 and 1 enable GameHelper handling, 1 makes
     * buildPayParams fill ids from the cached account, 2 makes it copy the external uid, and
     * requestLogout sends nothing for 0 and 2.
     */
    private int appType;
    private String packageName;
    /**
     * Holds only the most recently created dialog, so dismissDialog can close just that one.
     */
    private ProgressDialog loadingDialog;
    /**
     * Activity of a request deferred because the SDK was not ready; read back by initConnection
     * together with the matching stash fields below.
     */
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoRechargeInfo rechargeInfo;
    private VivoPayCallback payCallback;
    private SignPayInfo signPayInfo;
    private SignPayResultCallback signPayCallback;
    private FillRealNameCallback realNameCallback;
    /**
     * Extra payment type kept only for the deferred payLaunchWithType replay (pendingAction 2).
     */
    private int payType;
    /**
     * These four register fields are kept for the ACTION_REGISTER replay, and the replay requires
     * registerUsername to be non-null.
     */
    private String registerUsername;
    private String registerPhone;
    private String registerEmail;
    private String registerExtra;
    /**
     * Bound to the main looper in init2, so every runnable posted through postToHandler, including
     * all accesses to the callback maps made from posted work, runs on the main thread.
     */
    private Handler handler;
    /**
     * Connection session whose getState decides readiness (0 ready) and whose getStrategy supplies
     * the client object used to pick version-specific paths.
     */
    private Session loginController;
    private GameHelper gameHelper;
    /**
     * Width at index 0 and height at index 1; filled by setScreenSize or lazily from AppManifest
     * the first time the assist view is shown.
     */
    private int[] screenSize;

    /**
     * Created lazily on the main thread by addAccountCallback; while it is null,
     * notifyAccountResult reaches no listener, and being a set it ignores a second add of the same
     * callback.
     */
    private HashSet<VivoAccountCallback> loginCallbacks;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Pending payment callbacks keyed by the key used at launch (callback key, or the trans number
     * for recharge); each result handler removes its entry, and cancelPendingOrders fails and
     * clears them all.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    /**
     * Sign-pay callbacks keyed by agreement number; onSignPayResult removes each entry on first
     * use.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<String, SignPayResultCallback>();
    /**
     * Custom-API callbacks keyed by command id; a later call with the same id replaces the earlier
     * callback.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();
    private PluginEventListener pluginEventListener;
    private PayCallback pluginPayListener;
    private int pendingAction = -1;
    /**
     * Read only by refreshAssistViewFor, where it lets a logged-out user with a new enough client
     * still see the assist view.
     */
    private boolean sdkReady = true;
    private VibrateStatusCallback vibrateStatusCallback;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Set true by initMissOrderHandler and false when the new pay API is unsupported;
     * requestMissOrders and reportItems do nothing while it is false.
     */
    private boolean missOrderReady;
    private MissOrderHandler pluginBridge;
    /**
     * Set by registerSecretary; onSecretaryMessageCount ignores counts until it is true.
     */
    private boolean secretaryRegistered = false;
    private SecretaryHandler secretaryHandler;
    private PayRouter assistViewManager;
    private boolean selfCheck = true;

    /**
     * Counts assist-view retries made by cancelPendingOrders; it is only incremented, so at most
     * five retries happen for the life of the singleton.
     */
    private int retryCount;
    /**
     * Built once on the first ready connection and reused as the JVM shutdown hook.
     */
    private Thread shutdownThread = null;

    /**
     * Listens for the two actions it is registered for, but acts only when the broadcast names one
     * specific package.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            String pkgName = null;
            // The scheme-specific part of the data URI is taken as the package name; without data,
            // pkgName stays null and the match below fails.
            if (uri != null) {
                pkgName = uri.getSchemeSpecificPart();
            }
            String msg = StringDecryptor.decrypt2(new byte[]{}, 36) + action
                    + StringDecryptor.decrypt2(new byte[]{}, 134)
                    + pkgName;
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 207),
                    msg);

            // Calling equals on the constant means a null pkgName simply fails the comparison and
            // the method returns.
            if (!StringDecoderB.decode(new byte[]{}, 12)
                    .equals(pkgName)) {
                return;
            }

            // Both accepted actions restart the session the same way; removing any queued stopTask
            // first collapses a burst of broadcasts within 500 ms into a single restart.
            if (StringDecoderB.decode(new byte[]{}, 123).equals(action)) {
                handler.removeCallbacks(stopTask);
                handler.postDelayed(stopTask, 500);
            } else if (StringDecoderB.decode(new byte[]{}, 233).equals(action)) {
                handler.removeCallbacks(stopTask);
                handler.postDelayed(stopTask, 500);
            }
        }
    };

    /**
     * Runs on the main thread via handler: restarts the Session and clears PayRouter flags so
     * stale assist-view state does not outlive the restart.
     */
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            loginController.start();
            if (assistViewManager != null) {
                assistViewManager.resetFlags();
            }
        }
    };

    /**
     * Registers packageReceiver on the application context with two actions and one data scheme;
     * the data scheme is what makes intent.getData() non-null in onReceive.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addDataScheme(StringDecryptor.decrypt2(new byte[]{},
                130));
        context.registerReceiver(packageReceiver, filter);
    }

    /**
     * Tells the service to route missed-order traffic here, wraps the current missOrderHandler in
     * a MissOrderHandler bridge, then marks the feature ready; reached from setMissOrderHandler
     * when ready or from the ACTION_MISS_ORDER replay.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                command);
        pluginBridge = new MissOrderHandler(context, missOrderHandler);
        missOrderReady = true;
    }

    /**
     * Sends the registration command and then opens the gate for onSecretaryMessageCount.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                command);
        secretaryRegistered = true;
    }

    /**
     * Called once at the end of init2, after handler and gameHelper exist, because both listeners
     * use them.
     */
    private void initListeners() {
        LoginStateManager.getInstance().addListener(new ActivityStateListener() {

            @Override
            public void onStateChanged(int state) {
                // Only states 4, 5, 6 and 7 are acted on. State 4 shows the assist view, while 5
                // and 7 hide it and resume the game helper for appType 0; hideAssistViewAll itself
                // refuses while the state is 4.
                switch (state) {
                    case 4:
                        // On entering state 4 a running helper is stopped for appType 0 or 1, and
                        // for appType 0 it is also paused after the assist view refresh.
                        if (appType == 0 || appType == 1) {
                            if (gameHelper.isRunning()) {
                                gameHelper.stop();
                            }
                        }
                        // 显示assistview
                        refreshAssistViewFor(
                                StringDecoderB.decode(new byte[]{}, 165));
                        if (appType == 0) {
                            gameHelper.pause();
                        }
                        break;
                    case 7:
                        hideAssistViewAll(0, StringDecoderB.decode(new byte[]{},
                                33));
                        if (appType == 0) {
                            gameHelper.resume();
                        }
                        break;
                    case 6:
                        // The 200 ms delay and the recheck of state 6 keep a brief pass through
                        // state 6 from triggering a logout. Since requestLogout only resets flags
                        // for appType 0, for that type the visible effect is restarting the
                        // helper.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LoginStateManager.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if (appType == 0 || appType == 1) {
                                        if (!gameHelper.isRunning()) {
                                            gameHelper.start();
                                        }
                                    }
                                }
                            }
                        }, 200);
                        break;
                    case 5:
                        // State 5 hides after 200 ms while state 7 hides at once (delay 0).
                        hideAssistViewAll(200,
                                StringDecryptor.decrypt2(new byte[]{}, 209));
                        if (appType == 0) {
                            gameHelper.resume();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        context.registerComponentCallbacks(new ComponentCallbacks() {

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Forwards configuration changes only while the Session state is 0.
                // checkSdkState(false) shows no toast here, but it still throws when context is
                // null.
                if (checkSdkState(false)) {
                    CommandClient.getInstance().sendCommandToServer(context
                            .getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    /**
     * Fails every pending payment and retries showing the assist view.
     */
    public void cancelPendingOrders() {
        // signIn is true when LoginStateManager currently has an activity; only then is an
        // assist-view retry attempted.
        boolean signIn = LoginStateManager.getInstance().getActivity() != null;
        String msg = StringDecryptor.decrypt2(new byte[]{}, 216) + signIn;
        LOG.i(StringDecoderB.decode(new byte[]{}, 0), msg);
        try {
            // Every waiting payment is answered with code -100 and a result carrying only its
            // trans number. The map is cleared afterwards, so a late result for one of these finds
            // no callback.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                notifyPayResult(-100,
                        new OrderResultInfo.Builder().transNo(transNo).build(),
                        callback);
            }
            payCallbacks.clear();
            BaseSdkClient sdkClient = loginController.getStrategy();
            // Retries only with a PluginServiceClient strategy whose isVersionBefore620 is false,
            // and only up to five times per singleton via retryCount.
            if (sdkClient instanceof PluginServiceClient
                    && signIn && !((PluginServiceClient) sdkClient).isVersionBefore620()) {
                if (retryCount < 5) {
                    retryCount++;
                    LOG.d(StringDecryptor.decrypt2(new byte[]{},
                            154),
                            StringDecoderB.decode(new byte[]{},
                                    224));
                    refreshAssistViewFor(StringDecryptor.decrypt2(new byte[]{},
                            255));
                }
            }
        } catch (Exception e) {
            msg = StringDecoderB.decode(new byte[]{}, 85) + e;
            LOG.e(StringDecoderB.decode(new byte[]{}, 236),
                    msg);
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the manager; all real setup happens in
     * init2.
     */
    private UnionSdkManager() {
    }

    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Only the first call takes effect; until release() nulls context, later calls log and return.
     * Steps run in dependency order: context and config, then handler, AppManifest, GameHelper,
     * receiver, PayRouter and Session, and finally the listeners that use them.
     */
    public void init2(Context context, String moduleName, boolean isBBK, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(StringDecoderB.decode(new byte[]{}, 108),
                    StringDecryptor.decrypt2(new byte[]{},
                            195));
            return;
        }
        // The application context is kept instead of the caller's, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();

        sdkReady = true;
        // ConfigChecker receives the caller's original context, not the application context stored
        // above.
        ConfigChecker.getInstance().init(context, moduleName, configInfo);
        selfCheck = configInfo.isSelfCheck();
        appType = configInfo.getAppType();
        packageName = this.context.getPackageName();
        String msg = StringDecryptor.decrypt2(new byte[]{}, 29) + packageName;
        LOG.i(StringDecoderB.decode(new byte[]{},
                83), msg);
        handler = new Handler(this.context.getMainLooper());
        AppManifest.getInstance(this.context).setAppKey(moduleName);
        gameHelper = new GameHelper(this.context, appType);
        registerPackageReceiver();
        assistViewManager = new PayRouter(this.context);
        loginController = new Session(this.context, moduleName, appType);
        // The Session starts here only when startup is enabled; otherwise initConnection just
        // records a retry interval.
        if (SdkStartupManager.getInstance().isEnabled()) {
            loginController.start();
        }
        initListeners();
    }

    /**
     * Connection-state callback. Before init2 it does nothing; when startup is disabled it
     * forwards state as a retry interval; with startup enabled, only state 0 does any work beyond
     * logging.
     */
    public void initConnection(int state) {
        if (context == null) {
            return;
        }
        String msg = StringDecoderB.decode(new byte[]{}, 5) + state
                + StringDecryptor.decrypt2(new byte[]{}, 12)
                + String.valueOf(loginController.getStrategy())
                + StringDecryptor.decrypt2(new byte[]{}, 96)
                + getAppTypeOf(context, context.getPackageName())
                + StringDecryptor.decrypt2(new byte[]{}, 2)
                + "4771"
                + StringDecryptor.decrypt2(new byte[]{}, 83)
                + StringDecoderB.decode(new byte[]{}, 57) + StringDecryptor.decrypt2(new byte[]{}, 123)
                + context.getPackageName();
        LOG.i(StringDecoderB.decode(new byte[]{}, 182), msg);

        if (!SdkStartupManager.getInstance().isEnabled()) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 169),
                    StringDecoderB.decode(new byte[]{},
                            116));
            SdkStartupManager.getInstance().setRetryInterval(state);
            return;
        }

        // On state 0 the client side is rebuilt in order: caches and CommandClient first, then
        // launch, reconnect and login-restore commands, then assist view, stats, game helper and
        // shutdown hook, and last the replay of any deferred request.
        if (state == 0) {
            AccountCache.getInstance().init(context);
            CommandClient.getInstance().init(context);
            // Must come before the sends below so they travel over the strategy that just
            // connected.
            CommandClient.getInstance().onInvokerChanged(loginController.getStrategy());

            ClientLaunchCommand command = new ClientLaunchCommand();
            command.setParams(ChannelInfoManager.getInstance().getChannelInfo(),
                    Helpers.formatPackageVersion(context));
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                    command);

            ClientReconnectRemoteCommand cmd = new ClientReconnectRemoteCommand();
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                    cmd);

            // A login is restored only when an account is cached for this package; its parent
            // account is attached when the account has a parent id that is also cached.
            Account account = AccountCache.getInstance()
                    .getAccountForPackage(context.getPackageName());
            if (account != null) {
                msg = StringDecoderB.decode(new byte[]{}, 70) + account.getOpenId();
                LOG.d(StringDecoderB.decode(new byte[]{}, 160), msg);
                RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
                restoreCommand.setCommandPrams(account);
                if (account.hasParentId()) {
                    Account parentAccount = AccountCache.getInstance()
                            .getAccount(account.getParentId());
                    if (parentAccount != null) {
                        msg = StringDecoderB.decode(new byte[]{}, 160)
                                + parentAccount.getOpenId();
                        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 83), msg);
                        restoreCommand.addParentParam(parentAccount);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                        restoreCommand);
            }
            assistViewManager.onResume();
            StatReporter.reportBasic(context);
            if (appType == 0 || appType == 1) {
                gameHelper.attach();
            }
            // The thread is created once, yet addShutdownHook runs on every state 0. Runtime
            // rejects a hook that is already registered with IllegalArgumentException, which the
            // catch below logs.
            if (shutdownThread == null) {
                // hides the assist view when the process shuts down
                shutdownThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {

                    @Override
                    public void run() {
                        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 166),
                                StringDecoderB.decode(new byte[]{},
                                        214));
                        // At shutdown the hook hides the assist view with no delay for the stored
                        // package name.
                        hideAssistViewWith(packageName, 0,
                                StringDecoderB.decode(new byte[]{},
                                        191));
                    }
                });
            }
            try {
                Runtime.getRuntime().addShutdownHook(shutdownThread);
            } catch (Exception e) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 76),
                        StringDecoderB.decode(new byte[]{},
                                248), e);
            }
            refreshAssistViewFor(StringDecoderB.decode(new byte[]{},
                    20));
            // pendingAction is not reset here; the replayed method resets it to -1 once it finds
            // the SDK ready. Each branch dismisses the loading dialog first, and replays only when
            // the parked arguments it needs are present.
            if (pendingAction == ACTION_ACCOUNT_CENTER) {
                dismissDialog(activity);
                if (activity != null) {
                    openAccountCenter(activity);
                }
            } else if (pendingAction == ACTION_PAY_LEGACY) {
                dismissDialog(activity);
                // payLaunch captures its arguments in its posted runnable, so nulling the fields
                // right after does not affect the replayed payment; only this branch and the
                // sign-pay branch clear their stash.
                if (activity != null && payInfo != null && payCallback != null) {
                    payLaunch(activity, payInfo, payCallback);
                    activity = null;
                    payInfo = null;
                    payCallback = null;
                }
            } else if (pendingAction == 2) {
                dismissDialog(activity);
                if (activity != null && payInfo != null && payCallback != null) {
                    payLaunchWithType(activity, payInfo, payCallback, payType);
                }
            } else if (pendingAction == 3) {
                dismissDialog(activity);
                if (activity != null && rechargeInfo != null && payCallback != null) {
                    recharge(activity, rechargeInfo, payCallback);
                }
            } else if (pendingAction == ACTION_REGISTER) {
                dismissDialog(activity);

                if (activity != null && registerUsername != null) {
                    registerAccount(activity, registerUsername, registerPhone,
                            registerEmail, registerExtra);
                }
            } else if (pendingAction == ACTION_SIGN_PAY_ASYNC) {
                dismissDialog(activity);
                if (activity != null && signPayInfo != null && signPayCallback != null) {
                    signPay(activity, signPayInfo, signPayCallback);
                    activity = null;
                    signPayInfo = null;
                    signPayCallback = null;
                }
            } else if (pendingAction == ACTION_MISS_ORDER) {
                // The missed-order replay shows no dialog because setMissOrderHandler never
                // created one.
                initMissOrderHandler();
            }
        }
    }

    /**
     * Null before init2, otherwise the Session's current strategy object.
     */
    public BaseSdkClient getCurrentState() {
        return loginController == null ? null : loginController.getStrategy();
    }

    public Activity getCurrentActivity() {
        return LoginStateManager.getInstance().getActivity();
    }

    /**
     * requestCode 0 reports a login, 2 a logout with logoutReason, and anything else a cancel. The
     * preference flag is written with commit, so it is on disk before callbacks run, and it is
     * true only for code 0 with an account.
     */
    private void notifyAccountResult(int requestCode, Account account, int logoutReason) {
        if (context != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            boolean accountIsValid = requestCode == 0 && account != null;
            sharedPref.edit().putBoolean(StringDecryptor.decrypt2(new byte[]{}, 56),
                    accountIsValid).commit();
            if (account != null) {
                AppManifest.getInstance(context).setUid(account.getEffectiveId());
            }
        }
        if (loginCallbacks != null) {
            for (VivoAccountCallback callback : loginCallbacks) {
                if (callback == null)
                    continue;
                String msg = StringDecryptor.decrypt2(new byte[]{}, 25) + callback.toString();
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 5), msg);
                // On login the extra info falls back to the account name when empty, the nickname
                // is masked before it leaves, and PayManager is configured once per registered
                // callback.
                if (requestCode == 0) {
                    String extraInfo = account.getExtraInfo();
                    if (TextUtils.isEmpty(extraInfo)) {
                        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 34),
                                StringDecryptor.decrypt2(new byte[]{},
                                        159));
                        extraInfo = account.getName();
                    }
                    String accountInfo = MaskUtils.maskString(account.getNickname());
                    callback.onVivoAccountLogin(accountInfo, account.getOpenId(), extraInfo);
                    PayManager.getInstance().setConfig(account);
                } else if (requestCode == 2) {
                    callback.onVivoAccountLogout(logoutReason);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Inside the SDK's own package the locally configured appType is returned; for any other
     * package the CommandServer registry is asked.
     */
    public static int getAppTypeOf(Context context, String packageName) {
        if (isSdkPackage(context)) {
            return getInstance().getAppType();
        } else {
            return CommandServer.getInstance(context).getAppType(packageName);
        }
    }

    /**
     * Before init2 packageName is null, so TextUtils.isEmpty makes this false.
     */
    private static boolean isSdkPackage(Context context) {
        String pkgName = getInstance().getSdkPackageName();
        return !TextUtils.isEmpty(pkgName) && pkgName.equals(context.getPackageName());
    }

    /**
     * Shows a non-cancelable dialog unless the activity is finishing. After 3000 ms it is
     * dismissed, and a toast is shown if the Session still has not reached state 0 by then.
     */
    private void createLoadingDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(NamedEntry.getString(StringDecoderB.
                    decode(new byte[]{}, 146)));
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog(activity);
                    if (loginController != null
                            && loginController.getState() != 0) {
                        Toast.makeText(context,
                                NamedEntry.getString(StringDecryptor.
                                decrypt2(new byte[]{}, 232)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000);
        }
    }

    /**
     * No-op before init2 or when the Session is already in state 0.
     */
    public void startLoginFlow() {
        if (loginController != null) {
            if (loginController.getState() == 0) {
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 159),
                        StringDecoderB.decode(new byte[]{},
                                121));
                return;
            }
            loginController.start();
        }
    }

    /**
     * Both arguments must be non-null or the call is dropped without a callback. For appType 2 the
     * current account is switched by external uid on the caller's thread, before the rest of the
     * work is posted to the main thread.
     */
    public void payLaunch(final Activity activity, final VivoPayInfo info,
                          final VivoPayCallback callback) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (appType == 2) {
            AccountCache.getInstance().setCurrentAccount(info.getExtUid());
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                    // Orders that carry a second number first need PayRouter's order-version check
                    // to pass; if it fails, the payment ends with no callback.
                    if (info.hasSecondNum()) {
                        if (!assistViewManager.checkOrderVersion(activity)) {
                            return;
                        }
                    }

                    // If PayRouter does not accept the payment, nothing is registered and no
                    // command is sent.
                    if (assistViewManager.startPayWithInfo(activity, info,
                            callback, appType)) {
                        reportAccountEvent();
                        // The callback is registered before the command goes out so that a fast
                        // reply from the service can find it.
                        payCallbacks.put(info.getCallbackKey(), callback);
                        int versionCode = Helpers.getAppVersionCode(
                                context, StringDecryptor.decrypt2(new byte[]{}, 94));
                        JumpCommand command = null;
                        // Three routes. A withhold payment uses command 45 with buildPayParams. An
                        // order without external uid and access openid uses command 27 below
                        // client version 1500 (after unit conversion and registerClient(0)), or
                        // command 39 from 1500 on. Any other order uses command 3.
                        if (info.isWithHoldPay()) {
                            Map<String, String> params = buildPayParams(info);
                            command = new JumpCommand(activity,
                                    45, params);
                        } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            if (versionCode < 1500) {
                                // unitConvert mutates info in place and runs only on this
                                // low-version route.
                                info.unitConvert();
                                BaseSdkClient sdkClient = loginController
                                        .getStrategy();
                                if (sdkClient instanceof PluginServiceClient) {
                                    ((PluginServiceClient) sdkClient)
                                            .registerClient(0);
                                }
                                command = new JumpCommand(activity,
                                        27,
                                        info.toMapParams());
                            } else {
                                command = new JumpCommand(activity,
                                        39, info.toMapParams());
                            }
                        } else {
                            // 判断插件版本
                            if (versionCode < 1500) {
                                // Below version 1500 the client registers with appType, falling
                                // back to 1 when appType is -1; e.g. appType 2 with version 1200
                                // gives registerClient(2) and then command 3.
                                int clientType = 1;
                                if (appType != -1) {
                                    clientType = appType;
                                }
                                BaseSdkClient sdkClient = loginController
                                        .getStrategy();
                                if (sdkClient instanceof PluginServiceClient) {
                                    ((PluginServiceClient) sdkClient)
                                            .registerClient(clientType);
                                }
                            }
                            Map<String, String> params = buildPayParams(info);
                            command = new JumpCommand(activity,
                                    3, params);
                        }
                        logPayInfoDetail(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                                command);
                        StatReporter.reportPayStart(activity, info);
                    }
                } else {
                    pendingAction = ACTION_PAY_LEGACY;
                    UnionSdkManager.this.activity = activity;
                    payInfo = info;
                    payCallback = callback;
                    createLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Same flow as payLaunch with an extra payment type: the type is added to the command
     * parameters and the jump goes to command 27, 39 or 40. Unlike payLaunch, no current-account
     * switch is made for appType 2.
     */
    public void payLaunchWithType(final Activity activity, final VivoPayInfo info,
                                  final VivoPayCallback callback, final int type) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                    // useExtUid lets PayRouter choose its route by whether the order carries an
                    // external uid.
                    boolean useExtUid = !TextUtils.isEmpty(info.getExtUid());
                    if (info.hasSecondNum()) {
                        if (!assistViewManager.checkOrderVersion(activity)) {
                            return;
                        }
                    }

                    if (assistViewManager.tryJumpToClientPay(activity, info,
                            callback, type, appType, useExtUid)) {
                        reportAccountEvent();
                        payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand command = null;
                        // Without external uid and access openid, version below 1500 gives command
                        // 27 with unit conversion and registerClient(0), otherwise command 39; an
                        // order with either id uses command 40 with buildPayParams.
                        if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            int versionCode = Helpers.getAppVersionCode(
                                    context, StringDecryptor.decrypt2(
                                            new byte[]{}, 197));
                            if (versionCode < 1500) {
                                info.unitConvert();
                                Map<String, String> params = info
                                        .toMapParams();
                                params.put(StringDecoderB.decode(new byte[]{},
                                        203),
                                        String.valueOf(type));
                                BaseSdkClient sdkClient = loginController
                                        .getStrategy();
                                if (sdkClient instanceof PluginServiceClient) {
                                    ((PluginServiceClient) sdkClient)
                                            .registerClient(0);
                                }
                                command = new JumpCommand(activity,
                                        27, params);
                            } else {
                                Map<String, String> params = info
                                        .toMapParams();
                                params.put(StringDecoderB.decode(new byte[]{},
                                        227),
                                        String.valueOf(type));
                                command = new JumpCommand(activity,
                                        39, params);
                            }
                        } else {
                            Map<String, String> params = buildPayParams(info);
                            params.put(StringDecryptor.decrypt2(
                                    new byte[]{}, 177), String.valueOf(type));
                            command = new JumpCommand(activity,
                                    40, params);
                        }
                        logPayInfoDetail(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                                command);
                        StatReporter.reportPayStart(activity, info);
                    }
                } else {
                    pendingAction = 2;
                    UnionSdkManager.this.activity = activity;
                    payInfo = info;
                    payCallback = callback;
                    payType = type;
                    createLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * The exit callback is stored first and confirmed at once unless the strategy is a
     * PluginServiceClient that is not before version 600. In that case command 31 is sent and the
     * answer arrives through onExitConfirmed or onExitCancel.
     */
    public void exitGame(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                BaseSdkClient sdkClient = loginController.getStrategy();
                if (sdkClient instanceof PluginServiceClient) {
                    boolean isBefore600 = ((PluginServiceClient) sdkClient).isVersionBefore600();
                    if (isBefore600) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                    } else {
                        JumpCommand command = new JumpCommand(activity,
                                31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                                command);
                    }
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }
            }
        });
    }

    /**
     * 余额充值
     */
    public void recharge(final Activity activity, final VivoRechargeInfo info,
                         final VivoPayCallback callback) {
        // Ready path: a fresh trans number from nextTransNo becomes both the order id and the
        // payCallbacks key, so the first recharge of the process uses "0". Below version 622 the
        // recharge fails at once with -1, and its callback is removed.
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                    info.setTransNo(String.valueOf(UnionSdkManager.nextTransNo()));
                    Map<String, String> params = info.toMapParams();
                    payCallbacks.put(info.getTransNo(), callback);
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 227), String.valueOf(true));
                    int versionCode = Helpers.getAppVersionCode(activity, StringDecryptor.decrypt2(
                            new byte[]{}, 182));
                    if (versionCode < 622) {
                        String transNo = info.getTransNo();
                        OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, resultInfo, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                            command);
                } else {
                    // Not ready: the request is parked as pendingAction 3 with its own
                    // rechargeInfo field but shares payCallback with the pay stash.
                    pendingAction = 3;
                    UnionSdkManager.this.activity = activity;
                    rechargeInfo = info;
                    payCallback = callback;
                    createLoadingDialog(activity);
                }
            }
        });
    }

    public void login(Account account) {
        // Delegates with freshFlag false, so registered account callbacks receive a login
        // notification.
        login(account, false, StringDecryptor.decrypt2(new byte[]{}, 46));
    }

    /**
     * When ready, channel info is refreshed and, if PayRouter allows, command 2 is sent. It always
     * carries the channel id and a false flag, plus a true flag when ChannelInfoStore reports a
     * channel for the package; when not ready, the request is parked as ACTION_ACCOUNT_CENTER.
     */
    public void openAccountCenter(final Activity activity) {
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    ChannelInfoManager.getInstance().fetchChannelInfo();
                    pendingAction = -1;

                    if (assistViewManager.startLegacyPay(activity,
                            appType)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(StringDecoderB.decode(new byte[]{},
                                176), String.valueOf(false));
                        String channelId = ChannelInfoManager.getInstance().getChannelInfo();
                        params.put(StringDecryptor.decrypt2(new byte[]{}, 217), channelId);

                        // 判断是否有渠道号
                        boolean hasChannel = ChannelInfoStore.getInstance(
                                activity).hasChannel(activity.getPackageName(),
                                false);
                        if (hasChannel) {
                            LOG.i(StringDecoderB.decode(new byte[]{}, 175),
                                    StringDecoderB.decode(new byte[]{},
                                            50));
                            params.put(StringDecryptor.decrypt2(new byte[]{}, 236),
                                    String.valueOf(true));
                        }

                        StatReporter.reportEvent(context,
                                StringDecoderB.decode(new byte[]{},
                                        206), new String[]{});
                        JumpCommand command = new JumpCommand(activity,
                                2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                                command);
                    }
                } else {
                    pendingAction = ACTION_ACCOUNT_CENTER;
                    UnionSdkManager.this.activity = activity;
                    createLoadingDialog(activity);
                    LOG.i(StringDecryptor.decrypt2(new byte[]{}, 204),
                            StringDecryptor.decrypt2(new byte[]{},
                                    201));
                }
            }
        });
    }

    /**
     * Refreshes the assist view, then tells the service about the login with the app key. Only
     * when freshFlag is false are callbacks told of a login (code 0) and a stats event sent.
     */
    public void login(final Account account, final boolean freshFlag, final String token) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 61) + freshFlag;
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 66), msg);
        if (context == null)
            return;

        refreshAssistViewFor(StringDecoderB.decode(new byte[]{}, 243));

        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(AppManifest.getInstance(context).getAppKey(), freshFlag);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

        if (!freshFlag) {
            notifyAccountResult(0, account, -1);
            StatReporter.reportEvent(context, StringDecoderB.decode(new byte[]{},
                    187), new String[]{});
        }
    }

    /**
     * Unlike the pay methods, the readiness check runs on the caller's thread and only the send is
     * posted. The account is stored in AccountCache before the register command goes out.
     */
    public void registerAccount(Activity activity, final String username, final String phone,
                                final String email, final String extra) {
        if (this.context == null) {
            return;
        }
        if (isReady()) {
            pendingAction = -1;
            final Account account = new Account();
            account.setName(username);
            account.setPhone(phone);
            account.setEmail(email);
            account.setExtraInfo(extra);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AccountCache.getInstance().register(context.getPackageName(), account, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(username, phone, email, extra);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                            command);
                }
            });
        } else {
            // Parked request; initConnection replays it only if registerUsername is non-null.
            pendingAction = ACTION_REGISTER;
            createLoadingDialog(activity);
            registerUsername = username;
            this.activity = activity;
            registerPhone = phone;
            registerEmail = email;
            registerExtra = extra;
        }
    }

    /**
     * An order without a cp order number fails at once with -1 (notifyPayResult does nothing if
     * the result or the callback is null); otherwise it is marked as pushed by the SDK and
     * launched.
     */
    public void payWithOrder(final Activity act, final VivoPayInfo info, final VivoPayCallback callback) {
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            notifyPayResult(-1,
                    OrderResultInfo.fromOrderResultInfo(info), callback);
        } else {
            info.setPushBySdk(true);
            payLaunch(act, info, callback);
        }
    }

    /**
     * Requires a cp agreement number, then sets the withhold flag so payLaunch takes the
     * command-45 route. It still passes through payWithOrder, so a cp order number is also
     * required.
     */
    public void payWithHold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getCpAgreementNo())) {
            info.setWithHoldPay(true);
            payWithOrder(activity, info, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Same order-number check as payWithOrder, but launches through payLaunchWithType with the
     * given type.
     */
    public void payWithType(Activity act, VivoPayInfo info,
                            VivoPayCallback callback, int type) {
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            notifyPayResult(-1,
                    OrderResultInfo.fromOrderResultInfo(info), callback);
        } else {
            info.setPushBySdk(true);
            payLaunchWithType(act, info, callback, type);
        }
    }

    /**
     * 签约支付
     */
    public void signPay(final Activity activity, final SignPayInfo info, final SignPayResultCallback callback) {
        // A null callback drops the call and a null info answers -3 synchronously. When ready, a
        // failed check() gives -3 and a failed pay-version check gives -1, both without
        // registering anything.
        if (callback == null)
            return;
        if (info == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                    if (!info.check()) {
                        String msg = info.toString();
                        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 250), msg);
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!assistViewManager.checkPayVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // The callback is keyed by agreement number, so a second sign pay with the
                    // same number replaces the first one's callback.
                    signCallbacks.put(info.getCpAgreementNo(), callback);
                    // A missing uid is filled from the account cached for this package, when there
                    // is one, before the parameters are built.
                    if (TextUtils.isEmpty(info.getUid())) {
                        Account account = AccountCache.getInstance().
                                getAccountForPackage(packageName);
                        if (account != null) {
                            info.setUid(account.getEffectiveId());
                        }
                    }
                    JumpCommand command = new JumpCommand(activity,
                            49, info.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                            command);
                } else {
                    pendingAction = ACTION_SIGN_PAY_ASYNC;
                    UnionSdkManager.this.activity = activity;
                    signPayInfo = info;
                    signPayCallback = callback;
                    createLoadingDialog(activity);
                }
            }
        });
    }

    // 查询账户实名信息
    public void queryRealName(final Activity activity, final VivoRealNameInfoCallback callback) {
        // Works only when ready; otherwise the callback is never called. A version code in 1..639
        // fails at once, while 640 and above, as well as 0 or less, goes to the service.
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    realNameInfoCallback = callback;
                    int versionCode = Helpers.getAppVersionCode(activity,
                            StringDecoderB.decode(new byte[]{}, 176));
                    // 获取到旧版本，作兼容处理
                    if (versionCode > 0 && versionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                                command);
                    }
                }
            }
        });
    }

    // 签约支付结果回调
    public void onSignPayResult(String code, String msg, String agreementNo) {
        // Ignored without an agreement number. The code is parsed as an integer, and an empty or
        // non-numeric value leaves -100: "0" gives 0, "x" gives -100. remove makes the callback
        // one-shot, so a repeated result for the same agreement is dropped.
        String msgTmp = StringDecryptor.decrypt2(new byte[]{}, 152)
                + code + StringDecoderB.decode(new byte[]{}, 59)
                + msg + StringDecoderB.decode(new byte[]{}, 78)
                + agreementNo;
        LOG.d(StringDecoderB.decode(new byte[]{}, 180), msgTmp);
        if (!TextUtils.isEmpty(agreementNo)) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                String err = e.toString();
                LOG.i(StringDecryptor.decrypt2(new byte[]{}, 192), err);
            }
            SignPayResultCallback callback = signCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(resultCode, msg);
            }
        }
    }

    /**
     * Picks a route from login and version: logged in with 1540+ sends an indirect forum command;
     * logged in with 600..1539 opens a URL with the package name substituted in; logged out with
     * 1500+ jumps to page 2; every other case, such as logged in at 500, opens a client activity.
     */
    private void jumpToForum() {
        int versionCode = Helpers.getAppVersionCode(context,
                StringDecoderB.decode(new byte[]{}, 33));
        Account account = AccountCache.getInstance().getAccountForPackage(packageName);
        boolean isLogin = account != null;
        if (isLogin && versionCode >= 600) {
            if (versionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName,
                        command);
            } else {
                Map<String, String> param = new HashMap<String, String>();
                param.put(StringDecryptor.decrypt2(new byte[]{}, 62),
                        StringDecoderB.decode(new byte[]{}, 221));
                param.put(StringDecoderB.decode(new byte[]{}, 140),
                        StringDecryptor.decrypt2(new byte[]{}, 246));
                String url = StringDecryptor.decrypt2(new byte[]{}, 168)
                        .replace(StringDecryptor.decrypt2(new byte[]{}, 187),
                                packageName);
                JumpUtils.jumpTo(getCurrentActivity(), url, packageName,
                        param);
            }
        } else if (!isLogin && versionCode >= 1500) {
            Map<String, String> param = new HashMap<String, String>();
            param.put(StringDecoderB.decode(new byte[]{}, 87),
                    String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2,
                    packageName, param);
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put(StringDecryptor.decrypt2(
                    new byte[]{}, 66), String.valueOf(26));
            param.put(StringDecoderB.decode(new byte[]{},
                            113),
                    String.valueOf(true));
            JumpUtils.jumpToClientActivity(getCurrentActivity(),
                    StringDecoderB.decode(new byte[]{}, 135),
                    context.getPackageName(), param);
        }
    }

    /**
     * Only FORUM and SECRETARY do anything; a null type or a missing context is logged and
     * ignored.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 192),
                    StringDecoderB.decode(new byte[]{}, 200));
            return;
        }

        if (context == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 45),
                    StringDecoderB.decode(new byte[]{}, 21));
            return;
        }

        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * A null handler throws. With a ready SDK and PayRouter V3 support the secretary is
     * registered; otherwise the handler is told it is disabled, with 2 for unsupported and 1 for
     * not ready.
     */
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(
                    StringDecoderB.decode(new byte[]{},
                            207));
        }
        secretaryHandler = handler;
        if (checkSdkState(false)) {
            if (!assistViewManager.supportsClientPayV3()) {
                secretaryHandler.onSecretaryEnable(false,
                        2);
                return;
            }
            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Stores the one-shot callback and answers it locally with 1 when not ready or 2 when
     * PayRouter lacks V2 support; otherwise the service answers later through onVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                vibrateStatusCallback = callback;
                if (!isReady()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!assistViewManager.supportsClientPayV2()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context
                        .getPackageName(), command);
            }
        });
    }

    /**
     * The tag is not used; any login result arriving here is reported to callbacks as a cancel
     * (code 1).
     */
    public void onLoginResult(String tag) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 239),
                StringDecoderB.decode(new byte[]{}, 247));
        notifyAccountResult(1, null, -1);
        StatReporter.reportEvent(context, StringDecryptor.decrypt2(new byte[]{},
                78), new String[]{});
    }

    /**
     * Only reasons 0 and 1 notify callbacks as a logout; any other reason just resets PayRouter
     * flags. The assist view is hidden in every case.
     */
    public void onLogout(int reason) {
        String msg = StringDecoderB.decode(new byte[]{}, 255) + reason;
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 200), msg);
        if (reason != 0 && reason != 1) {
            if (assistViewManager != null) {
                assistViewManager.resetFlags();
            }
        } else {
            notifyAccountResult(2, null, reason);
        }
        hideAssistViewWith(context.getPackageName(), 0,
                StringDecoderB.decode(new byte[]{}, 190));
    }

    /**
     * The add happens on the main thread, where notifyAccountResult's posted callers also run; the
     * activity argument is not used.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (loginCallbacks == null) {
                    loginCallbacks = new HashSet<VivoAccountCallback>();
                }
                loginCallbacks.add(callback);
            }
        });
    }

    /**
     * for plugin
     *
     * @param payInfo
     */
    public void notifyPluginPay(VivoPayInfo payInfo) {
        // Forwards to the listener saved by dispatchPayCommand, if one is still set.
        if (pluginPayListener != null)
            pluginPayListener.onPayInfo(payInfo);
    }

    /**
     * 接收插件传回的消息
     *
     * @param command
     * @param listener
     */
    public void dispatchPluginCommand(BaseCommand command, PluginEventListener listener,
                                      String packageName) {
        // Each call replaces the saved listener, so only the most recent dispatcher receives
        // notifyPluginStatus results.
        pluginEventListener = listener;
        AuthManager.getInstance().dispatchCommand(packageName, command);
    }

    /**
     * 接收插件传回的消息
     *
     * @param command
     * @param listener
     */
    public void dispatchPayCommand(BaseCommand command,
                                   PayCallback listener, String packageName) {
        // Same as dispatchPluginCommand but saves a pay listener for notifyPluginPay.
        pluginPayListener = listener;
        AuthManager.getInstance().dispatchCommand(packageName, command);
    }

    /**
     * Dropped until the missed-order bridge exists.
     */
    public void notifyPlugin(String msg) {
        if (pluginBridge != null) {
            pluginBridge.handleMissOrders(msg);
        }
    }

    public void notifyPluginStatus(int result) {
        if (pluginEventListener != null)
            pluginEventListener.onResult(result);
    }

    /**
     * When an exit is pending, logout type 20000 is requested before the game's exit callback
     * fires, and the callback is cleared so it fires once. Flags are reset either way.
     */
    public void onExitConfirmed(String packageName) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 191)
                + packageName;
        LOG.d(StringDecoderB.decode(new byte[]{}, 58), msg);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (assistViewManager != null) {
            assistViewManager.resetFlags();
        }
    }

    /**
     * The caller must ensure realNameCallback is non-null; it is cleared after use to make it
     * one-shot.
     */
    private void onRealNameResult(int statusCode) {
        StatReporter.reportEvent(context, StringDecryptor.decrypt2(new byte[]{},
                18), new String[]{String.valueOf(statusCode)});
        realNameCallback.onRealNameStatus(statusCode);
        realNameCallback = null;
    }

    /**
     * Clears the pending exit callback after reporting the cancel, so a later confirm does
     * nothing.
     */
    public void onExitCancel(String packageName) {
        String msg = StringDecoderB.decode(new byte[]{}, 125) + packageName;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 99), msg);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public void onExitResult(String packageName) {

    }

    /**
     * One-shot: the callback is cleared after delivering the status.
     */
    public void onVibrateStatus(int status) {
        if (vibrateStatusCallback != null) {
            vibrateStatusCallback.onReceivedVibrateStatus(status);
            vibrateStatusCallback = null;
        }
    }

    /**
     * Same checks and path as payWithOrder.
     */
    public void payDirect(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payWithOrder(activity, info, callback);
    }

    private int getAppType() {
        return appType;
    }

    private String getSdkPackageName() {
        return packageName;
    }

    /**
     * Returns the current value, then increments it: 0, 1, 2 and so on.
     */
    public static int nextTransNo() {
        return transNoCounter++;
    }

    /**
     * Removing an absent key is harmless, so result handlers call this whether or not a callback
     * was found.
     */
    private void removePayCallback(String transNo) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 55) + transNo;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 220), msg);
        payCallbacks.remove(transNo);
    }

    /**
     * The lookup key is the cp order number or the trans number, chosen by isUseCpOrderNum; the
     * result is reported as 0 and the entry removed.
     */
    public void onPayResult(OrderResultInfo info, boolean isUseCpOrderNum) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 144)
                + info.toString();
        LOG.d(StringDecoderB.decode(new byte[]{}, 40), msg);
        String transNo = isUseCpOrderNum ? info.getCpOrderNumber() : info.getTransNo();
        notifyPayResult(0, info, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * Always reports -1; the flag only appears in the log.
     */
    public void onPayResultWithFlag(OrderResultInfo info, boolean flag,
                                    boolean isUseCpOrderNum) {
        String msg = StringDecoderB.decode(new byte[]{}, 140)
                + info.toString() + StringDecoderB.decode(new byte[]{}, 39)
                + flag;
        LOG.d(StringDecoderB.decode(new byte[]{}, 248),
                msg);
        String transNo = isUseCpOrderNum ? info.getCpOrderNumber() : info.getTransNo();
        notifyPayResult(-1, info,
                payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * The code string becomes the result code: "6000" gives 6000, and an empty or non-numeric
     * string gives -100. Parsing happens only when a callback exists, but the entry is removed
     * either way.
     */
    public void onPayResultWithCode(OrderResultInfo info, String code, boolean isUseCpOrderNum) {
        String msg = StringDecoderB.decode(new byte[]{}, 15)
                + info.toString() + StringDecryptor.decrypt2(new byte[]{},
                117) + code;
        LOG.d(StringDecoderB.decode(new byte[]{}, 173),
                msg);
        String transNo = isUseCpOrderNum ? info.getCpOrderNumber() : info.getTransNo();
        VivoPayCallback callback = payCallbacks.get(transNo);
        if (callback != null) {
            int responseCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    responseCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                String err = e.toString();
                LOG.i(StringDecoderB.decode(new byte[]{}, 179),
                        err);
            }
            notifyPayResult(responseCode, info, callback);
        }
        removePayCallback(transNo);
    }

    /**
     * Caches the size for refreshAssistViewFor and forwards it to AppManifest.
     */
    public void setScreenSize(int width, int height) {
        if (screenSize == null) {
            screenSize = new int[2];
        }
        screenSize[0] = width;
        screenSize[1] = height;
        AppManifest.getInstance(context).setScreenSize(width, height);
    }

    /**
     * Passed straight to PayRouter; throws if called before init2 because assistViewManager is
     * null.
     */
    public void setAssistEnabled(int enabled, boolean visible) {
        assistViewManager.handlePayExit(enabled, visible);
    }

    public void setAssistState(boolean onPay, boolean assistEnable,
                               int payVisible) {
        assistViewManager.onActivityStateChanged(onPay, assistEnable, payVisible);
    }

    /**
     * Variant of checkSdkState that shows a toast when the SDK is not ready.
     */
    private boolean isReady() {
        return checkSdkState(true);
    }

    /**
     * Status "true" (any case, per Boolean.parseBoolean) maps to 1; anything else, including null,
     * maps to 2. The cancel value is only logged.
     */
    public void onRealNameStatus(String cancel, String status) {
        String msg = StringDecoderB.decode(new byte[]{}, 3) + cancel
                + StringDecoderB.decode(new byte[]{}, 234)
                + status;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 240), msg);
        if (realNameCallback != null) {
            if (status != null) {

                if (Boolean.parseBoolean(status))
                    onRealNameResult(1);
                else
                    onRealNameResult(2);
            } else {
                onRealNameResult(2);
            }
        }
    }

    /**
     * An age of -1 signals failure; the callback is cleared afterwards either way.
     */
    public void onRealNameInfo(boolean rechargeAvailable, int age) {
        if (realNameInfoCallback != null) {
            if (age == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(rechargeAvailable, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * The context parameter shadows the field. When ready, version 640 or below answers at once
     * with a fixed result and an empty message; otherwise the callback is stored by command id
     * before the command is sent.
     */
    public void callCustomApi(final Context context, final String commandId, final String
            params, final VivoCallback callback) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 97) + commandId;
        LOG.d(StringDecoderB.decode(new byte[]{}, 244), msg);
        if (context == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    int versionCode = Helpers.getAppVersionCode(context,
                            StringDecoderB.decode(new byte[]{}, 23));
                    if (versionCode <= 640) {
                        callback.onCallbackResult(commandId,
                                StringDecryptor.decrypt2(new byte[]{}, 127), "");
                        return;
                    }
                    callbacks.put(commandId, callback);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(commandId, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                            command);
                }
            }
        });
    }

    /**
     * Removes the entry even when no callback was found, so each command id is answered at most
     * once.
     */
    public void onCallbackResult(String commandId, String result, String message) {
        VivoCallback vivoCallback = callbacks.get(commandId);
        if (vivoCallback != null)
            vivoCallback.onCallbackResult(commandId, result, message);
        callbacks.remove(commandId);
    }

    /**
     * Skips when the activity is null or finishing, leaving the dialog to the 3000 ms timer set in
     * createLoadingDialog.
     */
    private void dismissDialog(Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing unless both result and callback are present; the stats event follows the
     * callback and carries the code and trans number.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo resultInfo,
                                VivoPayCallback callback) {
        if (resultInfo != null && callback != null) {
            callback.onVivoPayResult(resultCode, resultInfo);
            StatReporter.reportEvent(
                    context,
                    StringDecryptor.decrypt2(new byte[]{}, 81),
                    new String[]{null,
                            String.valueOf(resultCode),
                            resultInfo.getTransNo()});
        }
    }

    private void logPayInfoDetail(VivoPayInfo vivoPayInfo) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 173)
                + vivoPayInfo;
        LOG.d(StringDecoderB.decode(new byte[]{}, 29), msg);
    }

    /**
     * Before init2 the handler is null and the runnable is dropped without running.
     */
    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Sent only in Session state 0, using checkSdkState without a toast.
     */
    private void showAssistViewWith(String pkgName, int width, int height, boolean fullScreen, String modeKey) {
        if (checkSdkState(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(width, height, fullScreen, modeKey);
            CommandClient.getInstance().sendCommandToServer(pkgName, command);
        }
    }

    /**
     * Same readiness gate as showAssistViewWith; the delay and key travel with the command.
     */
    private void hideAssistViewWith(String pkgName, long delayMillis, String key) {
        if (checkSdkState(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delayMillis, key);
            CommandClient.getInstance().sendCommandToServer(pkgName, command);
        }
    }

    /**
     * A logged-out user stops here when the client is below 1500 or sdkReady is false; e.g. logged
     * out at 1600 with sdkReady true continues. The view is shown only in LoginStateManager state
     * 4, full screen by default when no activity is known.
     */
    private void refreshAssistViewFor(String key) {
        LOG.d(StringDecoderB.decode(new byte[]{},
                223), StringDecoderB.decode(new byte[]{}, 36));

        boolean logined = AccountCache.getInstance().getAccountForPackage(
                context.getPackageName()) != null;

        boolean isLowVersion = Helpers.getAppVersionCode(context,
                StringDecryptor.decrypt2(new byte[]{}, 171)) < 1500;

        if (!logined && (isLowVersion || !sdkReady)) {
            String msg = StringDecoderB.decode(new byte[]{},
                    125) + logined + StringDecoderB.decode(new byte[]{}, 125)
                    + isLowVersion + StringDecryptor.decrypt2(new byte[]{}, 194)
                    + sdkReady;
            LOG.i(StringDecoderB.decode(new byte[]{}, 110), msg);
            return;
        }

        if (LoginStateManager.getInstance().getState() == 4) {
            if (screenSize == null) {
                screenSize = AppManifest.getInstance(context).getScreenSize();
            }
            Activity activity = getCurrentActivity();
            boolean isFull = activity != null ? Helpers.isFullScreen(activity) : true;
            showAssistViewWith(context.getPackageName(), screenSize[0],
                    screenSize[1], isFull, key);
        }
    }

    /**
     * Refuses while LoginStateManager is in state 4, so a delayed hide cannot remove a view that
     * is meant to be showing.
     */
    private void hideAssistViewAll(long delayMillis, String key) {
        String msg = StringDecoderB.decode(new byte[]{}, 86) + key;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 45), msg);

        if (LoginStateManager.getInstance().getState() == 4) {
            return;
        }
        hideAssistViewWith(context.getPackageName(), delayMillis, key);
    }

    /**
     * Throws when context is null or when the context's package is not the SDK's package. Any
     * state other than 0 and 2 logs a warning and may toast, and states other than 0, 1 and 2 also
     * post a Session restart. Only state 0 returns true: state 2 returns false silently, 1 warns,
     * 3 warns and restarts.
     */
    private boolean checkSdkState(boolean showToast) {
        if (context == null) {
            throw new IllegalArgumentException(
                    StringDecoderB.decode(new byte[]{},
                            241));
        }
        final int state = loginController.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(context, NamedEntry.getString(StringDecoderB.decode(new byte[]{}, 65)),
                        Toast.LENGTH_SHORT).show();
            }
            String msg = StringDecoderB.decode(new byte[]{},
                    79) + state;
            LOG.w(StringDecoderB.decode(new byte[]{},
                    130), msg, new Throwable());
        }
        if (!isSdkPackage(context)) {
            throw new IllegalArgumentException(
                    StringDecryptor.decrypt2(new byte[]{},
                            158));
        }
        if (state != 0 && state != 2 &&
                state != 1) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecryptor.decrypt2(
                            new byte[]{}, 82),
                            StringDecryptor.decrypt2(new byte[]{}, 54) + state);
                    loginController.start();
                }
            });
        }
        return state == 0 ? true : false;
    }

    /**
     * Without new pay API support the feature is switched off and logged. When ready, an already
     * set handler is kept and the bridge is (re)initialised; when not ready, the handler replaces
     * the old one and waits for the ACTION_MISS_ORDER replay.
     */
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!assistViewManager.supportsNewPayApi(context)) {
            StatReporter.reportEvent(this.context, StringDecoderB.decode(new byte[]{},
                    244), new String[]{});
            missOrderReady = false;
            LOG.e(StringDecryptor.decrypt2(new byte[]{},
                    128),
                    StringDecoderB.decode(new byte[]{}, 171));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(
                    StringDecryptor.decrypt2(new byte[]{}, 30));
        }
        if (handler == null) {
            throw new RuntimeException(
                    StringDecryptor.decrypt2(new byte[]{}, 23));
        }

        if (isReady()) {
            pendingAction = -1;
            if (this.missOrderHandler == null) {
                missOrderHandler = handler;
            }
            initMissOrderHandler();
        } else {
            pendingAction = ACTION_MISS_ORDER;
            missOrderHandler = handler;
            LOG.i(StringDecryptor.decrypt2(new byte[]{},
                    87),
                    StringDecryptor.decrypt2(new byte[]{}, 22));
        }
    }

    /**
     * The key is not used. The query runs later on the main thread, while the stats event is sent
     * immediately.
     */
    public void requestMissOrders(String key) {
        if (!missOrderReady) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{},
                    117),
                    StringDecryptor.decrypt2(new byte[]{}, 104));
            return;
        }
        if (pluginBridge == null) {
            throw new RuntimeException(StringDecryptor.decrypt2(new byte[]{}, 89));
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                pluginBridge.queryOrders();
            }
        });
        StatReporter.reportEvent(context, StringDecoderB.decode(new byte[]{}, 12),
                new String[]{StringDecoderB.decode(new byte[]{}, 250)});
    }

    /**
     * The completion is posted, so containsPendingOrder below runs before sendCompleteOrder and
     * sees the pending state as it was before this report. Items are joined with a separator, so
     * ["a","b"] becomes "a", the separator, then "b".
     */
    public void reportItems(final List<String> items) {
        if (items == null || items.isEmpty()) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 100),
                    StringDecoderB.decode(new byte[]{},
                            17));
            return;
        }
        if (!missOrderReady) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{},
                    242),
                    StringDecryptor.decrypt2(new byte[]{}, 133));
            return;
        }
        if (pluginBridge == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{},
                    45));
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                pluginBridge.sendCompleteOrder(items);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            sb.append(item);
            if (i < items.size() - 1)
                sb.append(StringDecoderB.decode(new byte[]{}, 156));
        }
        boolean hasMissOrder = pluginBridge.containsPendingOrder(items);
        if (!TextUtils.isEmpty(sb.toString())) {
            StatReporter.reportEvent(context,
                    StringDecoderB.decode(new byte[]{},
                            185), hasMissOrder
                            ? StringDecoderB.decode(new byte[]{}, 184)
                            : StringDecryptor.decrypt2(new byte[]{}, 34),
                    sb.toString());
        }
    }

    /**
     * Clears the listener saved by dispatchPayCommand so notifyPluginPay stops forwarding.
     */
    public void clearPluginListener() {
        pluginPayListener = null;
    }

    /**
     * Clears the listener saved by dispatchPluginCommand, silencing notifyPluginStatus.
     */
    public void clearPluginBridge() {
        pluginEventListener = null;
    }

    /**
     * Works only when ready; a PluginServiceClient before version 620 answers false with null code
     * and description at once, otherwise the answer comes through onCommunityResult2.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null)
            return;

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    communityCallback = callback;
                    BaseSdkClient sdkClient = loginController.getStrategy();
                    if (sdkClient instanceof PluginServiceClient) {
                        boolean isBefore620 = ((PluginServiceClient) sdkClient)
                                .isVersionBefore620();
                        if (isBefore620) {
                            communityCallback.onCommunityResult(false,
                                    null, null);
                            communityCallback = null;
                            return;
                        }
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context
                            .getPackageName(), command);
                }
            }
        });
    }

    /**
     * One-shot: the callback is cleared after delivering the result.
     */
    public void onCommunityResult2(boolean openStatus, String
            responseCode, String description) {
        if (communityCallback != null) {
            communityCallback
                    .onCommunityResult(openStatus, responseCode, description);
            communityCallback = null;
        }
    }

    /**
     * For appType 1 with a cached account, the uid, external uid and token are filled from the
     * account and the openId comes from it; for appType 2 the uid is copied from the external uid.
     * openId stays null in every other case and is still put into the map.
     */
    private Map<String, String> buildPayParams(VivoPayInfo orderInfo) {
        String openId = null;
        if (appType == 1) {
            Account account = AccountCache.getInstance().getAccountForPackage(packageName);
            if (account != null) {
                openId = account.getOpenId();
                orderInfo.setUid(account.getEffectiveId());
                orderInfo.setExtUid(account.getOpenId());
                orderInfo.setToken(account.getDisplayName());
            }
        } else if (appType == 2) {
            orderInfo.setUid(orderInfo.getExtUid());
        } else {
            LOG.e(StringDecoderB.decode(new byte[]{}, 158), StringDecryptor.
                    decrypt2(new byte[]{}, 188));
        }

        Map<String, String> params = orderInfo.toMapParams();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 50), openId);
        return params;
    }

    /**
     * Sent only when ready, with no version check and no callback.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(context
                            .getPackageName(), command);
                }
            }
        });
    }

    // 全局消息设置
    public void onSecretaryMessageCount(int num) {
        // Counts are dropped until registerSecretary has run, which also ensures the handler was
        // set by setSecretaryHandler.
        if (!secretaryRegistered) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 211),
                    StringDecryptor.decrypt2(new byte[]{}, 33));
            return;
        }
        secretaryHandler.onMessageCountChanged(num);
    }

    /**
     * Unlike message counts, this needs only a handler, not a completed registration.
     */
    public void onSecretaryEnable(boolean enable, int operateType) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, operateType);
        }
    }

    // 小酷灯显示功能
    public void showCoolLight(final int level) {
        // Needs readiness and PayRouter's client-pay ability; otherwise it only logs.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (!assistViewManager.hasClientPayAbility()) {
                        LOG.w(StringDecryptor.decrypt2(
                                new byte[]{}, 238), StringDecryptor.decrypt2(new byte[]{}, 84));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(context
                            .getPackageName(), command);
                }
            }
        });

    }

    /**
     * Needs readiness and PayRouter V2 support, the same gate as queryVibrateStatus.
     */
    public void playVibrate(final int effectId) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (!assistViewManager.supportsClientPayV2()) {
                        LOG.w(StringDecryptor.decrypt2(
                                new byte[]{}, 6),
                                StringDecoderB.decode(new byte[]{}, 155));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(context
                            .getPackageName(), command);
                }
            }
        });

    }

    /**
     * Same gate as playVibrate.
     */
    public void cancelVibrate() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (!assistViewManager.supportsClientPayV2()) {
                        LOG.w(StringDecoderB.decode(new byte[]{},
                                12),
                                StringDecryptor.decrypt2(new byte[]{}, 230));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(context
                            .getPackageName(), command);
                }
            }
        });

    }

    /**
     * Uses the no-toast readiness check and silently skips when PayRouter lacks V3 support.
     */
    public void showSecretary() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (checkSdkState(false)) {
                    if (!assistViewManager.supportsClientPayV3()) {
                        return;
                    }
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName,
                            command);
                }
            }
        });
    }

    /**
     * Returns the channel stored by ChannelInfoStore for this context.
     */
    public String getUserToken() {
        return ChannelInfoStore.getInstance(context).getChannel();
    }

    /**
     * Sent after a payment is accepted by PayRouter, before its command is built.
     */
    private void reportAccountEvent() {
        StatReporter.reportEvent(context, StringDecoderB.decode(new byte[]{},
                86), new String[]{});
    }

    /**
     * Clears only the context; handler, Session and receiver stay in place, and init2 may then run
     * again.
     */
    public void release() {
        context = null;
    }

    /**
     * Both show calls go through refreshAssistViewFor and differ only in the key they pass.
     */
    public void showFloatView() {
        refreshAssistViewFor(StringDecoderB.decode(new byte[]{}, 72));
    }

    public void showBallView() {
        refreshAssistViewFor(StringDecryptor.decrypt2(new byte[]{}, 68));
    }

    /**
     * Uses logout type 20002.
     */
    public void logoutWithCode() {
        requestLogout(20002);
    }

    /**
     * appType 0 and 2 only reset PayRouter flags. Otherwise nothing is sent when the client is
     * below 1500 and no account is cached: appType 1 at 1400 with no account sends nothing, while
     * the same at 1600 sends the logout command.
     */
    public void requestLogout(int type) {
        if (appType == 0 || appType == 2) {
            if (assistViewManager != null) {
                assistViewManager.resetFlags();
            }
            return;
        }
        if (context == null) {
            return;
        }

        boolean hasLogout = AccountCache.getInstance().
                getAccountForPackage(context.getPackageName()) != null;
        String msg = StringDecoderB.decode(new byte[]{}, 232)
                + type + StringDecryptor.decrypt2(new byte[]{},
                51) + hasLogout;
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 78), msg);

        int version = Helpers.getAppVersionCode(context,
                StringDecoderB.decode(new byte[]{}, 203));

        if (version < 1500 && !hasLogout) {
            return;
        }

        ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
        command.setCommandParams(type);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                command);
    }

}
