/*
 * Validates the PluginContext before later stages use it. Six required values are tested in a
 * fixed order: appId, activity, callback, sign, token and extra. If all are present the chain
 * proceeds. Otherwise the first failure is logged and AuthManager.onFailed is called with code
 * 100.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.login.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ParamCheckHandler implements Stage {

    @Override
    public void execute(StageInput input) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 130));
        PluginContext pluginContext = (PluginContext) input;

        // An empty errMsg means no check failed. Because the tests form an else-if chain, only the
        // first failure is recorded: if appId and token are both empty, only the appId message is
        // kept.
        String errMsg = "";
        if (TextUtils.isEmpty(pluginContext.getAppId())) {
            errMsg = StringDecryptor.decrypt(new byte[]{}, 60);
        } else if (pluginContext.getActivity() == null) {
            errMsg = StringDecoder.decode(new byte[]{}, 229);
        } else if (pluginContext.getCallback() == null) {
            errMsg = StringDecryptor.decrypt(new byte[]{}, 231);
        } else if (TextUtils.isEmpty(pluginContext.getSign())) {
            errMsg = StringDecryptor.decrypt(new byte[]{}, 148);
        } else if (TextUtils.isEmpty(pluginContext.getToken())) {
            errMsg = StringDecryptor.decrypt(new byte[]{}, 57);
        } else if (TextUtils.isEmpty(pluginContext.getExtra())) {
            errMsg = StringDecryptor.decrypt(new byte[]{}, 54);
        }

        if (TextUtils.isEmpty(errMsg)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 189));
            input.proceed();
        } else {
            String results = StringDecoder.decode(new byte[]{}, 129) + errMsg;
            LOG.i(StringDecoder.decode(new byte[]{}, 56), results);
            // The code is 100 whichever field failed, so the specific reason appears only in the
            // log.
            AuthManager.getInstance().onFailed(100);
        }
    }
}
