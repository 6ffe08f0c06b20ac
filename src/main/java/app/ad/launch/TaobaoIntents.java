/*
 * Holds the two URI prefixes for opening the Taobao app. createIntent returns null for a null or
 * empty string, and only non-empty input reaches the app config.
 */
package app.ad.launch;

import core.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class TaobaoIntents {

    // URI prefixes that open the Taobao app
    public static final String[] SCHEMES = {"tbopen://m.taobao.com", "taobao://m.taobao.com"};

    public static Intent createIntent(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            AppContextHolder.getInstance().getConfig();
            throw null;
        }
        return null;
    }
}
