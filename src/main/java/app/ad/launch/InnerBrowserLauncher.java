/*
 * Builds an explicit intent for the ad activity named by AdConfig, asking it to act as an inner
 * browser for the given URL. An empty URL returns false before any intent is built. The two public
 * wrappers differ only in whether an ad spec is passed and whether the integer argument is 0 or 1.
 */
package app.ad.launch;

import core.AppContextHolder;

import host.AdHost;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ad.config.AdConfig;

public class InnerBrowserLauncher {

    public static boolean open(String str, AdHost adSpec, int i) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(context, AdConfig.getAdActivityName());
        // The activity reads these two extras: the delegate name selects the inner browser mode,
        // and "url" carries the page to load.
        intent.putExtra("gdt_activity_delegate_name", "innerBrowser");
        intent.putExtra("url", str);
        AppContextHolder.getInstance().getLauncher();
        throw null;
    }

    public static boolean openBrowser(String str) {
        return open(str, null, 0);
    }

    public static boolean openBrowserWithSpec(AdHost adSpec, String str) {
        return open(str, adSpec, 1);
    }
}
