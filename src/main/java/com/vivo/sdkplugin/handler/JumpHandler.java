/*
 * Gates the stage chain on one AuthManager ability. If the ability is present, execute calls
 * proceed. If not, it builds a client-activity URL with jump type 1002 and launches it, and
 * proceed is never called, so later stages do not run on that path.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.AuthManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class JumpHandler implements Stage {


    /**
     * Builds a two-entry map holding the jump type and a fixed value, appends it to the base URL,
     * and hands both URL and map to jumpToClientActivity with the activity's own package name.
     */
    private void launchClientActivity(StageInput input) {
        PluginContext pluginContext = (PluginContext) input;
        Activity activity = pluginContext.getActivity();

        HashMap<String, String> params = new HashMap<String, String>();
        // The jump type is sent as the string "1002", not as an integer.
        String jumpType = String.valueOf(1002);

        params.put(StringDecoder.decode(new byte[]{}, 2), jumpType);
        params.put(StringDecoder.decode(new byte[]{}, 33), StringDecryptor.decrypt(new byte[]{}, 250));

        String url = UrlHelpers.appendParams(StringDecryptor.decrypt(new byte[]{}, 236), params);
        String packageName = activity.getPackageName();

        JumpUtils.jumpToClientActivity(activity, url, packageName, params);
    }


    @Override
    public void execute(StageInput input) {
        LOG.d(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 209));
        // The result of this single ability lookup is the only thing that decides the branch.
        boolean isUpgrade = AuthManager.getInstance().hasAbility(StringDecoder.decode(new byte[]{}, 93));
        if (isUpgrade) {
            LOG.d(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 130));
            input.proceed();
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 47), StringDecryptor.decrypt(new byte[]{}, 255));
            // This branch ends the chain at this stage because it never calls input.proceed.
            launchClientActivity(input);
        }
    }

}
