// Stand-in for the companion game-service app's service (it implements com.vivo.plugin.aidl.ExecuteServiceAIDL).
// It records the commands it gets and answers each through the registered client with that command's
// code and a refusing default built from the request: the login cancelled, every order and sign-up
// unpaid, the exit cancelled, the real name not verified, no missed orders, a custom command echoed;
// the licence check is always refused. Only a test's own call (setAccount, setPaid, setAnswer,
// addAbility) changes an answer; an account or an answer set by a test is given once.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.unionsdk.cmd.AnswerCallbacks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInGameService extends ExecuteServiceAIDL.Stub {
    public static final int ACCOUNT_CENTER = 2;
    public static final String UNPAID = "-1";
    private static final int COMPANION_PAGE = 25;
    private static final int EXIT = 31;
    private static final int SIGN_PAY = 49;

    private final List<String> commands = new ArrayList<>();
    private final Set<String> abilities = new HashSet<>();
    private final Map<Integer, String> answers = new HashMap<>();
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

    // The content of the next answer with that code (for an exit, its confirmation).
    public void setAnswer(int code, String content) {
        answers.put(code, content);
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
        switch (commandKey) {
            case "JumpCommand":
                jump(args, packageName);
                break;
            case "GetRealNameInfoCommand":
                answer(AnswerCallbacks.REAL_NAME_INFO, "rechargeAvailable", "false", "age", "0");
                break;
            case "QueryOrderCommand":
                answer(AnswerCallbacks.MISS_ORDERS, "orders", "[]");
                break;
            case "VivoUnionCommand":
                answer(AnswerCallbacks.CALLBACK_RESULT, "commandId", args.optString("apiName"),
                        "result", args.optString("apiParams"), "message", "");
                break;
            case "RequestParams":
                if (client != null) {
                    client.doCommandCallback(AnswerCallbacks.STATUS, "{}");
                }
                break;
            case "PayRequest":
                if (client != null) {
                    client.doCommandCallback(AnswerCallbacks.PAY_INFO, "{}");
                }
                break;
            default:
                break;
        }
    }

    private void jump(JSONObject args, String packageName) throws RemoteException {
        switch (args.optInt("jumpType")) {
            case ACCOUNT_CENTER:
                answerLogin();
                break;
            case COMPANION_PAGE:
                // the user left the companion's page with the request still pending: it fails
                answer(AnswerCallbacks.ASSIST_STATE, "onPay", "false", "assistEnable", "true", "payVisible", "0");
                break;
            case EXIT:
                answer(answers.containsKey(AnswerCallbacks.EXIT_CONFIRMED) ? AnswerCallbacks.EXIT_CONFIRMED
                        : AnswerCallbacks.EXIT_CANCEL, "packageName", packageName);
                break;
            case SIGN_PAY:
                answer(AnswerCallbacks.SIGN_PAY_RESULT, "code", UNPAID, "msg", "",
                        "agreementNo", args.optString("cpAgreementNo"));
                break;
            default:
                String key = args.has("transNo") ? args.optString("transNo") : args.optString("cpOrderNo", null);
                if (key != null && payCallBack != null) {
                    payCallBack.payResult(key, paid, paid ? null : UNPAID, null, null);
                }
                break;
        }
    }

    // Answers with the content a test set for that code, else with the default's key/value pairs.
    private void answer(int code, String... pairs) throws RemoteException {
        Map<String, String> content = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            content.put(pairs[i], pairs[i + 1]);
        }
        String set = answers.remove(code);
        if (client != null) {
            client.doCommandCallback(code, set != null ? set : new JSONObject(content).toString());
        }
    }

    private void answerLogin() throws RemoteException {
        if (accountCallBack == null) {
            return;
        }
        if (account == null) {
            accountCallBack.loginCancel();
        } else {
            String[] given = account;
            account = null;
            accountCallBack.loginResult(given[0], given[1], given[2]);
        }
    }
}
