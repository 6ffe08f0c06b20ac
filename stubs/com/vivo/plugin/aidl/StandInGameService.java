// Stand-in for the companion game-service app's service (it implements com.vivo.plugin.aidl.ExecuteServiceAIDL).
// It records the commands it gets and answers as a user who cancels the login and leaves every order
// unpaid; the licence check is always refused. Only a test's own call (setAccount, setPaid, addAbility)
// changes an answer.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StandInGameService extends ExecuteServiceAIDL.Stub {
    public static final int ACCOUNT_CENTER = 2;
    public static final String UNPAID = "-1";
    private static final int LICENCE_STATUS = 50202;
    private static final int PAY_INFO = 50203;

    private final List<String> commands = new ArrayList<>();
    private final Set<String> abilities = new HashSet<>();
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private IClient client;
    private String[] account;
    private boolean paid;

    public void setAccount(String name, String openId, String userName) {
        account = new String[]{name, openId, userName};
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void addAbility(String ability) {
        abilities.add(ability);
    }

    public List<String> commands() {
        return commands;
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                 int orientation, ISinglePayCallBack singlePayCallBack) {
        this.accountCallBack = accountCallBack;
        this.payCallBack = payCallBack;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appKey, int clientType, int sdkVersion) {
        this.client = client;
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public boolean checkApkAbility(String ability, String arg1, String arg2) {
        return abilities.contains(ability);
    }

    @Override
    public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        commands.add(commandKey);
        JSONObject args;
        try {
            args = new JSONObject(jsonArg);
        } catch (Exception e) {
            args = new JSONObject();
        }
        if ("JumpCommand".equals(commandKey)) {
            if (args.optInt("jumpType") == ACCOUNT_CENTER) {
                answerLogin();
            } else if (payCallBack != null) {
                String key = args.has("transNo") ? args.optString("transNo") : args.optString("cpOrderNo");
                payCallBack.payResult(key, paid, paid ? null : UNPAID, null, null);
            }
        } else if ("RequestParams".equals(commandKey) && client != null) {
            client.doCommandCallback(LICENCE_STATUS, "{}");
        } else if ("PayRequest".equals(commandKey) && client != null) {
            client.doCommandCallback(PAY_INFO, "{}");
        }
    }

    private void answerLogin() throws RemoteException {
        if (accountCallBack == null) {
            return;
        }
        if (account == null) {
            accountCallBack.loginCancel();
        } else {
            accountCallBack.loginResult(account[0], account[1], account[2]);
        }
    }
}
