/*
 * all() builds one instance per answer code, each holding a lambda that reads the answer's
 * parameters through flag and number and calls UnionSdkManager. doExec ignores context and
 * retrying and just runs the lambda. STATUS and PAY_INFO have codes here but no entry in all().
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.login.UnionSdkManager;

import java.util.function.Consumer;

// The companion app's answers: their codes (the project's own) and one callback per answer,
// each handing the answer's content to its UnionSdkManager method.
public final class AnswerCallbacks extends Callback {
    public static final int STATUS = 50202;
    public static final int PAY_INFO = 50203;
    public static final int ASSIST_STATE = 50204;
    public static final int REAL_NAME_INFO = 50205;
    public static final int EXIT_CONFIRMED = 50206;
    public static final int EXIT_CANCEL = 50207;
    public static final int SIGN_PAY_RESULT = 50208;
    public static final int CALLBACK_RESULT = 50209;
    public static final int MISS_ORDERS = 50210;

    /**
     * The action for one answer. It reads the parameters that Callback.exec has just parsed, so it
     * is run only through exec.
     */
    private final Consumer<AnswerCallbacks> handler;

    private AnswerCallbacks(int code, Consumer<AnswerCallbacks> handler) {
        super(code);
        this.handler = handler;
    }

    /**
     * Builds a new array of new instances on each call. CommandClient registers them by code, so a
     * later entry with the same code would replace an earlier one.
     */
    public static Callback[] all() {
        return new Callback[]{
                new AnswerCallbacks(ASSIST_STATE, a -> UnionSdkManager.getInstance().setAssistState(
                        a.flag("onPay"), a.flag("assistEnable"), a.number("payVisible", 0))),
                new AnswerCallbacks(REAL_NAME_INFO, a -> UnionSdkManager.getInstance().onRealNameInfo(
                        a.flag("rechargeAvailable"), a.number("age", -1))),
                new AnswerCallbacks(EXIT_CONFIRMED, a -> UnionSdkManager.getInstance().onExitConfirmed(a.getParam("packageName"))),
                new AnswerCallbacks(EXIT_CANCEL, a -> UnionSdkManager.getInstance().onExitCancel(a.getParam("packageName"))),
                new AnswerCallbacks(SIGN_PAY_RESULT, a -> UnionSdkManager.getInstance().onSignPayResult(
                        a.getParam("code"), a.getParam("msg"), a.getParam("agreementNo"))),
                new AnswerCallbacks(CALLBACK_RESULT, a -> UnionSdkManager.getInstance().onCallbackResult(
                        a.getParam("commandId"), a.getParam("result"), a.getParam("message"))),
                new AnswerCallbacks(MISS_ORDERS, a -> UnionSdkManager.getInstance().notifyPlugin(a.getParam("orders"))),
        };
    }

    private boolean flag(String key) {
        // Only the text "true", in any case, gives true; a missing key gives null, which also
        // parses as false.
        return Boolean.parseBoolean(getParam(key));
    }

    /**
     * A missing or non-numeric value gives the fallback: age "abc" gives -1, and a missing
     * payVisible gives 0.
     */
    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void doExec(Context context, boolean retrying) {
        handler.accept(this);
    }
}
