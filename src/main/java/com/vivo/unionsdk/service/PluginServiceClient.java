/*
 * Connects the app to a plugin's remote AIDL service and relays the plugin's login, pay and
 * command results back into UnionSdkManager and CommandClient. startConnect may first launch the
 * plugin activity, then binds 100 ms later, and bindWithRetry makes up to three bind attempts.
 * Once connected, serviceConnection registers either the callback stubs (plugin version below 600)
 * or clientStub (600 and up). On a first connect it reports 0 to connectListener; on a reconnect
 * it restores the cached login and flushes pendingCommand. Binder callbacks arrive off the main
 * thread and are posted through handler, so cache and manager updates happen on the main looper.
 */
package com.vivo.unionsdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 通过显示调用插件服务匹配客户端
 */
public class PluginServiceClient extends BaseSdkClient {
    /**
     * Created in the constructor on the context's main looper; every binder callback below posts
     * through it instead of calling UnionSdkManager directly from the binder thread.
     */
    private Handler handler;

    /**
     * sdk要连接的插件apk的版本号
     */
    private int serviceVersion = 0;
    /**
     * Null until onServiceConnected and set back to null on disconnect, so callers of
     * getRemoteService must expect null.
     */
    private ExecuteServiceAIDL remoteService;
    /**
     * Set true only by onServiceDisconnected. It makes the next onServiceConnected restore state
     * instead of reporting the initial result, and is cleared after that connect succeeds.
     */
    private boolean reconnecting = false;
    /**
     * Counts bind attempts made by bindWithRetry; reset to 0 on a successful bind or after the
     * third failure.
     */
    private int reconnectCount;
    // 是否已启动插件 Activity
    private boolean activityStarted = false;


    /**
     * Account callbacks passed to the service only on the pre-600 path, through registerCallBack.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void updateCancel() {

            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 6), StringDecryptor.decrypt2(new byte[]{}, 252));
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginResult(StringDecoderB.decode(new byte[]{}, 233));
                }
            });
        }

        @Override
        public void loginResult(final String name, final String openId, final String userName) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 210), StringDecoderB.decode(new byte[]{}, 103));
            // Built on the binder thread from the three strings so the posted runnable captures a
            // finished Account.
            final Account account = new Account();
            account.setNickname(name);
            account.setOpenId(openId);
            account.setName(userName);
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // 缓存Account
                    AccountCache.getInstance().register(PluginServiceClient.this.context.getPackageName(), account, null);
                    UnionSdkManager.getInstance().login(account);
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 65), StringDecryptor.decrypt2(new byte[]{}, 244));
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginResult(StringDecoderB.decode(new byte[]{}, 172));
                }
            });
        }
    };

    /**
     * Maps each result to one of three manager calls. success wins first, a single matching status
     * code gives onPayResultWithFlag, and any other code goes to onPayResultWithCode.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String statusCode, final String extInfo, final String payChannel) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 103), StringDecryptor.decrypt2(new byte[]{}, 215) + transNo + StringDecoderB.decode(new byte[]{}, 154) + statusCode);
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder()
                            .transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().onPayResult(info, false);
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 106).equals(statusCode)) {
                        UnionSdkManager.getInstance().onPayResultWithFlag(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultWithCode(info, statusCode, false);
                    }
                }
            });
        }

        @Override
        public void rechargeResult(final String transNo, final boolean success, final String statusCode, final String extInfo, final String payChannel) {
            // Same three-way mapping as payResult, but no transNo is passed on, so the manager
            // receives null order info in every branch.
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 3), StringDecryptor.decrypt2(new byte[]{}, 231) + statusCode);
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        UnionSdkManager.getInstance().onPayResult((OrderResultInfo) null, false);
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 220).equals(statusCode)) {
                        UnionSdkManager.getInstance().onPayResultWithFlag(null, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultWithCode(null, statusCode, false);
                    }
                }
            });
        }
    };

    /**
     * Single-pay results reuse the payResult mapping and are registered only on the pre-600 path.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(final String transNo, final boolean success, final String statusCode, final String extInfo, final String payChannel) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 235), StringDecryptor.decrypt2(new byte[]{}, 106) + transNo + StringDecoderB.decode(new byte[]{}, 109) + statusCode);
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().onPayResult(info, false);
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 17).equals(statusCode)) {
                        UnionSdkManager.getInstance().onPayResultWithFlag(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultWithCode(info, statusCode, false);
                    }
                }
            });
        }
    };


    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the reference makes getRemoteService return null. The reconnecting flag
            // routes the next onServiceConnected on this binding to the restore branch, and
            // pending orders are cancelled because their results can no longer arrive.
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 105), StringDecoderB.decode(new byte[]{}, 60) + name);
            // 设置为null
            PluginServiceClient.this.remoteService = null;
            PluginServiceClient.this.reconnecting = true;
            UnionSdkManager.getInstance().cancelPendingOrders();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            PluginServiceClient.this.remoteService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Below 600 the plugin receives the three callback stubs and the current screen
                // orientation. From 600 up it receives clientStub with the app key and client
                // type, plus a fresh local Binder for registerProcessDeath.
                if (PluginServiceClient.this.serviceVersion < 600) {
                    PluginServiceClient.this.remoteService.registerCallBack(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.accountCallBack, PluginServiceClient.this.payCallBack,
                            PluginServiceClient.this.context.getResources().getConfiguration().orientation, PluginServiceClient.this.singlePayCallBack);
                } else {
                    PluginServiceClient.this.remoteService.registerClient(PluginServiceClient.this.clientStub, PluginServiceClient.this.context.getPackageName(),
                            PluginServiceClient.this.appKey, PluginServiceClient.this.clientType,
                            4771);
                    PluginServiceClient.this.remoteService.registerProcessDeath(new Binder(), PluginServiceClient.this.context.getPackageName());
                }
            } catch (RemoteException e) {

                // On RemoteException the activity flag and attempt count are logged and a rebind
                // is tried. Returning early skips clearing reconnecting, so a later successful
                // connect still restores state.
                String msg = StringDecryptor.decrypt2(new byte[]{}, 27) + PluginServiceClient.this.activityStarted + StringDecryptor.decrypt2(new byte[]{}, 122) + PluginServiceClient.this.reconnectCount;
                LOG.e(StringDecoderB.decode(new byte[]{}, 174), msg);
                PluginServiceClient.this.bindWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 58), StringDecryptor.decrypt2(new byte[]{}, 64) + PluginServiceClient.this.reconnecting);
            if (!PluginServiceClient.this.reconnecting) {
                // First connect: only the listener is told; pendingCommand is not flushed on this
                // branch.
                PluginServiceClient.this.connectListener.onResult(0);
            } else {
                // 重连进行恢复状态操作
                CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), new ClientReconnectRemoteCommand());

                // Lookup is by this app's package name. A null result means no cached login, so
                // only the reconnect command is sent.
                final Account account = AccountCache.getInstance().getAccountForPackage(PluginServiceClient.this.context.getPackageName());
                if (account != null) {
                    String content = StringDecryptor.decrypt2(new byte[]{}, 29) + account.getOpenId();
                    LOG.d(StringDecoderB.decode(new byte[]{}, 131), content);
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(account);
                    //副账号登录，带上父账号信息
                    if (account.hasParentId()) {

                        Account parentAccount = AccountCache.getInstance().getAccount(account.getParentId());
                        if (parentAccount != null) {
                            String content1 = StringDecoderB.decode(new byte[]{}, 7) + parentAccount.getOpenId();
                            LOG.d(StringDecoderB.decode(new byte[]{}, 225), content1);
                            command.addParentParam(parentAccount);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), command);
                }

                // Sent after the login restore so it runs against the restored state, then cleared
                // so it is sent only once.
                if (PluginServiceClient.this.pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.pendingCommand);
                    PluginServiceClient.this.pendingCommand = null;
                }
            }
            PluginServiceClient.this.reconnecting = false;
        }
    };
    /**
     * Used on the 600+ path. The service pushes each command code and content here, and they are
     * forwarded to CommandClient with the flag set to true.
     */
    private IClient clientStub = new IClient.Stub() {

        @Override
        public void doCommandCallback(int cmdCode, String content) {
            CommandClient.getInstance().onReceiveServerCommand(cmdCode, content, true);
        }

    };
    /**
     * Holds at most one command; a second sendCommand before reconnect replaces the first.
     */
    private BaseCommand pendingCommand = null;

    public PluginServiceClient(Context context, String appKey, int clientType, int serviceVersion, ConnectListener connectListener) {
        super(context, appKey, clientType, connectListener);
        this.serviceVersion = serviceVersion;
        // Handler is tied to the main looper regardless of which thread constructs the client.
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * 通过Intent绑定插件的AidlExecuteService.
     *
     * @return true-绑定服务成功，false-绑定服务失败
     */
    private boolean bindRemoteService() {
        // Binds by explicit component with BIND_AUTO_CREATE so the plugin service is created if
        // not running. A false return means the bind was rejected and no connection callback will
        // follow.
        return this.context.bindService(new Intent(StringDecoderB.decode(new byte[]{}, 86)).setPackage(StringDecoderB.decode(new byte[]{}, 222)).setComponent(new ComponentName(StringDecryptor.decrypt2(new byte[]{}, 207), StringDecoderB.decode(new byte[]{}, 214))), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void startConnect() {
        // Logging is initialised before any connection step so the bind log below uses the correct
        // prefix.
        LOG.init(LOG.LopPrefix.SDKTOAPK);

        // 非vivo机型先启动插件的Activity
        if (!Helpers.isVivoMobile()) {
            // When Helpers.isVivoMobile() returns false, the plugin activity is launched first and
            // the bind is delayed 100 ms after it.
            startActivityFallback();
        }
        // 延迟绑定插件服务
        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isOk = PluginServiceClient.this.bindRemoteService();

                String content = StringDecoderB.decode(new byte[]{}, 20) + PluginServiceClient.this.serviceVersion + StringDecoderB.decode(new byte[]{}, 78) + isOk;
                LOG.i(StringDecryptor.decrypt2(new byte[]{}, 190), content);

                // A failed first bind goes to bindWithRetry only while fewer than three attempts
                // have been counted.
                if (!isOk && PluginServiceClient.this.reconnectCount < 3) {
                    PluginServiceClient.this.bindWithRetry();
                }
            }
        }, 100);
    }

    public int getVersionCode() {
        return this.serviceVersion;
    }

    public ExecuteServiceAIDL getRemoteService() {
        return this.remoteService;
    }

    /**
     * Version thresholds: for serviceVersion 610, isVersionBefore620 is true and
     * isVersionBefore600 is false.
     */
    public boolean isVersionBefore620() {
        return this.serviceVersion < 620;
    }

    public boolean isVersionBefore600() {
        return this.serviceVersion < 600;
    }

    /**
     * The command is not sent here. It is stored and a rebind is started, and it goes out only
     * from the reconnect branch of onServiceConnected.
     */
    public void sendCommand(BaseCommand cmd) {
        BaseCommand pendingCommand = cmd;
        LOG.i(StringDecoderB.decode(new byte[]{}, 14), StringDecryptor.decrypt2(new byte[]{}, 45) + pendingCommand);
        this.pendingCommand = pendingCommand;
        bindWithRetry();
    }

    /**
     * Replaces clientType, then re-registers clientStub with the same fixed value used at connect.
     * Any exception, including one from a null remoteService, is only logged.
     */
    public void registerClient(int clientType) {
        try {
            this.clientType = clientType;
            this.remoteService.registerClient(this.clientStub, this.context.getPackageName(), this.appKey, this.clientType,
                    4771);
        } catch (Exception e) {
            String msg = StringDecoderB.decode(new byte[]{}, 83) + e;
            LOG.e(StringDecoderB.decode(new byte[]{}, 254), msg);
        }
    }

    /**
     * 启动插件的Activity
     */
    private void startActivityFallback() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoderB.decode(new byte[]{}, 49), StringDecryptor.decrypt2(new byte[]{}, 154)));
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PluginServiceClient.this.context.startActivity(intent);
            //标记Activity已启动
            this.activityStarted = true;
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 139), StringDecryptor.decrypt2(new byte[]{}, 65));
        }

    }

    /**
     * 带重试机制的绑定服务，最多尝试3次
     */
    private void bindWithRetry() {
        // 如果 Activity 还没启动，先启动它
        if (!this.activityStarted) {
            // Ensures the plugin activity was launched before each bind attempt that follows a
            // failed or unstarted launch.
            startActivityFallback();
        }

        // Recursive retry, for example from a count of 0: attempts 1, 2 and 3 fail in turn. The
        // third failure resets both flags and reports 3 to the listener.
        this.reconnectCount++;
        boolean isOk = this.bindRemoteService();
        if (isOk) {
            //绑定成功，清除所有标记
            this.activityStarted = false;
            this.reconnectCount = 0;
        } else {
            if (this.reconnectCount < 3) {
                this.bindWithRetry();
            } else {
                this.activityStarted = false;
                this.reconnectCount = 0;
                if (this.connectListener != null) {
                    // The listener is null-checked before it receives the failure code 3.
                    this.connectListener.onResult(3);
                }
            }
        }
    }
}
