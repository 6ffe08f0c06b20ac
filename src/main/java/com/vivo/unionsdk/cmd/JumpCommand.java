/*
 * Sets jumpType and packageName first, then copies jumpParams over them, so a caller's key with
 * the same name wins.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {

    public JumpCommand(Activity activity, int jumpType, Map<String, String> jumpParams) {
        put("jumpType", jumpType);
        put("packageName", activity.getPackageName());
        if (jumpParams != null) {
            params.putAll(jumpParams);
        }
    }
}
