/*
 * Holds one check's six inputs behind getters for the stages to read. It hands StageInput a fixed
 * list of the three handlers, in the order parameter check, jump, auth. Its onFinished override
 * reports success to AuthManager's shared instance.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.AuthHandler;
import com.vivo.sdkplugin.handler.JumpHandler;
import com.vivo.sdkplugin.handler.ParamCheckHandler;
import com.vivo.sdkplugin.handler.StageInput;
import com.vivo.unionsdk.login.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;

// The paid-game licence check of one game: its parameters, checked, then the companion app's
// ability, then the check itself; the game passes only when every stage hands on.
public class PluginContext extends StageInput {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String sign;
    private final String token;
    private final String extra;

    /**
     * The constructor is private, so every instance comes from launch.
     */
    private PluginContext(AuthenticCallback callback, Activity activity, String appId, String sign, String token, String extra) {
        // Arrays.asList gives a fixed-size list, so no stage can be added or removed later. Each
        // check gets new handler instances.
        super(Arrays.asList(new ParamCheckHandler(), new JumpHandler(), new AuthHandler()));
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.sign = sign;
        this.token = token;
        this.extra = extra;
    }

    public static PluginContext launch(AuthenticCallback callback, Activity activity, String appId, String sign,
                                       String token, String extra) {
        return new PluginContext(callback, activity, appId, sign, token, extra);
    }

    @Override
    protected void onFinished() {
        // The success report goes to AuthManager, not to the AuthenticCallback held here.
        AuthManager.getInstance().onSuccess();
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
