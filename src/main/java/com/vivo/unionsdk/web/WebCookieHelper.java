/*
 * Every parser first flattens the page's JSON into a map from field names to strings through
 * toMap. parseOrderInfo builds an Account from that map, parseAccountInfo wraps that account's
 * fields in a PayConfig, and getCookie2 joins the map into a cookie string. When parsing fails,
 * the account methods fall back to the logged-in account, and the cookie method returns an empty
 * string.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.account.Account;
import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.pay.PayConfig;
import com.vivo.unionsdk.stat.StatReporter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Reads the account that the login page hands over (a JSON object of its fields) and keeps the
// web pages' cookies.
public class WebCookieHelper {

    private static Map<String, String> toMap(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and nested objects into their text, so every map value is a
            // String.
            map.put(key, object.optString(key));
        }
        return map;
    }

    // The account in the page's JSON; for a name that isn't JSON (such as NamedEntry.ACCOUNT_KEY),
    // the account logged in now.
    public static Account parseOrderInfo(String data) {
        try {
            // Any exception, whether from JSON parsing or from Account.fromMap, falls back to the
            // current login.
            return Account.fromMap(toMap(data));
        } catch (Exception e) {
            return VivoAccountManager.getInstance().getLoginInfo();
        }
    }

    public static PayConfig parseAccountInfo(String data) {
        Account account = parseOrderInfo(data);
        // A null account from either path gives null.
        return account == null ? null : new PayConfig(account.getAccessToken(), account.getAccessToken(), account.getOpenId());
    }

    // The page's account fields as a cookie string.
    public static String getCookie2(String data) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : toMap(data).entrySet()) {
                // The separator goes before every field but the first. For example, {"a":1,"b":2}
                // gives "a=1; b=2", in HashMap order rather than JSON order.
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        } catch (Exception ignored) {
            // no fields
        }
        return sb.toString();
    }

    public static void clearAllCookies() {
        // A null callback means no notice when the removal finishes.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void addAccountSecretParam(Activity activity, String data) {
        // The data is stored as given and replaces any earlier value.
        activity.getSharedPreferences("unionsdk_web", Context.MODE_PRIVATE).edit().putString("secret", data).apply();
    }

    public static void reportPageLoad(Activity activity, String url) {
        // This is logged through StatReporter as "pageLoad [url]".
        StatReporter.reportEvent(activity, "pageLoad", url);
    }
}
