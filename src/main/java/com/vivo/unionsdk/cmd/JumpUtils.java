/*
 * The three link methods all build one VIEW intent, while the int overload sends a JumpCommand
 * through CommandClient. The params go both into the link and into string extras, and the caller's
 * package is added as fromPackage.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

// Opens pages of the companion app, by link or by a jump command sent to it.
public class JumpUtils {

    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Put after the params, so it replaces any param named fromPackage.
        intent.putExtra("fromPackage", packageName);
        try {
            // A missing page, such as when the companion app is not installed, is logged, and the
            // call returns normally.
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("JumpUtils", "no page for " + url, e);
        }
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        jumpToClientActivity(activity, url, packageName, params);
    }

    public static void jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        jumpToClientActivity(activity, url, packageName, params);
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        // packageName only goes to sendCommandToServer; the command takes its own package from the
        // activity.
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }
}
