/*
 * Checks the caller's credentials with the union SDK and decides what happens next in the stage
 * chain. execute copies appId, sign, token and extra from the PluginContext into one map, wraps it
 * in RequestParams and dispatches it with the package name. The listener then picks one of three
 * outcomes from the result code: continue the chain, open the client activity, or report failure
 * to the context callback.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.pay.PluginEventListener;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class AuthHandler implements Stage {
    @Override
    public void execute(StageInput input) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 98));
        // The stage input must be a PluginContext, otherwise the cast throws ClassCastException
        // before anything is sent.
        final PluginContext pluginContext = (PluginContext) input;
        String packageName = pluginContext.getActivity().getPackageName();
        RequestParams params = new RequestParams();
        // HashMap accepts null values, so a missing context value is still sent, stored as null
        // under its key.
        HashMap<String, String> storage = new HashMap<>();
        String appId = pluginContext.getAppId();
        storage.put(StringDecoder.decode(new byte[]{}, 41), appId);
        String sign = pluginContext.getSign();
        storage.put(StringDecryptor.decrypt(new byte[]{}, 7), sign);
        String token = pluginContext.getToken();
        storage.put(StringDecryptor.decrypt(new byte[]{}, 255), token);
        String extra = pluginContext.getExtra();
        storage.put(StringDecoder.decode(new byte[]{}, 159), extra);
        params.setParams(storage);


        // The result arrives asynchronously through the listener, so execute itself returns before
        // the chain either proceeds or stops.
        UnionSdkManager.getInstance().dispatchPluginCommand(params, new PluginEventListener() {

            @Override
            public void onResult(int stage) {
                // Code 0 is the only outcome that calls proceed and lets later stages run.
                if (stage == 0) {
                    pluginContext.proceed();
                } else if (stage == -500) {
                    Activity activity = pluginContext.getActivity();

                    HashMap<String, String> params = new HashMap<String, String>();
                    String jumpType = String.valueOf(1002);

                    params.put(StringDecryptor.decrypt(new byte[]{}, 209), jumpType);
                    params.put(StringDecoder.decode(new byte[]{}, 118), StringDecryptor.decrypt(new byte[]{}, 145));

                    // The same map is appended to the URL as query parameters and also passed
                    // separately to jumpToClientActivity.
                    String url = UrlHelpers.appendParams(StringDecryptor.decrypt(new byte[]{}, 217), params);

                    JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), params);
                } else {
                    // Every other code, for example -1, is passed unchanged to verifyFailed, and
                    // the chain does not proceed.
                    pluginContext.getCallback().verifyFailed(stage);
                }
            }
        }, packageName);
    }
}
