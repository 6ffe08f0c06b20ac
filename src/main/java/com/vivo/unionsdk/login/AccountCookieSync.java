/*
 * Stores an account's cookie string encrypted under its account id through CookieEncryptUtil, and
 * later decrypts it and writes each name/value pair into the WebView CookieManager.
 * saveAccountCookie stores the cookie and records the id as the last account. restoreCookies takes
 * the id from the cached account, falling back to that last account, and calls the callback on
 * every path once a callback is given. All methods share the static appContext set by
 * getInstance(Context), so that call must come first.
 */
package com.vivo.unionsdk.login;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AccountCookieSync {
    /**
     * Replaced on every getInstance call; the application context is kept so the singleton does
     * not hold a shorter-lived context.
     */
    private static Context appContext;

    /**
     * The instance comes from the nested holder class, which creates it once when the holder is
     * first used.
     */
    public static AccountCookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return AccountCookieHolder.getInstance();
    }

    private AccountCookieSync() {
    }

    /**
     * Splits the string into entries by one separator and each entry into key and value by
     * another; an entry whose split does not give exactly two parts is dropped. Keys are trimmed
     * and values are not, and a later duplicate key overwrites the earlier one. A null or empty
     * input gives an empty map.
     */
    private static Map<String, String> parseCookies(String cookieStr) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return map;
        }
        String[] cookies = cookieStr.split(StringDecryptor.decrypt2(new byte[]{}, 35));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] kv = cookie.split(StringDecoderB.decode(new byte[]{}, 195));
                if (kv.length == 2) {
                    map.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return map;
    }

    /**
     * Save account cookie locally with encryption.
     */
    public boolean saveAccountCookie(Account account, String cookie) {
        String accountId = account != null ? account.getEffectiveId() : null;
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(cookie)) {
            return false;
        }

        boolean success = false;
        try {
            // updateLastAccount runs even when encrypt returns false, but the result reflects only
            // encrypt; an exception from either call leaves the result false.
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, accountId, cookie);
            CookieEncryptUtil.updateLastAccount(appContext, accountId);
            success = encrypted;
        } catch (Exception ex) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 52), StringDecryptor.decrypt2(new byte[]{}, 102) + ex.toString());
        }
        return success;
    }

    /**
     * Restore cookies from local cache into WebView.
     */
    public void restoreCookies(CompletionCallback callback) {
        if (callback == null) {
            return;
        }
        String accountId = null;
        // The fallback to the last account applies only when a cached account exists with an empty
        // id; with no cached account the id stays null and the early exit below is taken.
        Account account = AccountCache.getInstance().getAccount(StringDecryptor.decrypt2(new byte[]{}, 75));
        if (account != null) {
            accountId = account.getEffectiveId();
            if (TextUtils.isEmpty(accountId)) {
                accountId = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(StringDecoderB.decode(new byte[]{}, 224), StringDecoderB.decode(new byte[]{}, 188) + accountId);
                VivoAccountManager.getInstance().reportStatus(accountId);
            }
        }

        if (TextUtils.isEmpty(accountId)) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 203), StringDecryptor.decrypt2(new byte[]{}, 118));
            callback.onComplete();
            return;
        }

        try {
            String decrypted = CookieEncryptUtil.decrypt(appContext, accountId);
            if (TextUtils.isEmpty(decrypted)) {
                // Returning here still runs the finally block, so the callback fires.
                return;
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookieMap = parseCookies(decrypted);
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                // Each pair is written as key, separator and value against one fixed URL.
                CookieManager.getInstance().setCookie(StringDecryptor.decrypt2(new byte[]{}, 227), entry.getKey() + StringDecoderB.decode(new byte[]{}, 237) + entry.getValue());
            }
            // Flushing pushes the in-memory cookies to persistent storage.
            CookieManager.getInstance().flush();
        } catch (Exception ex) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 206), StringDecoderB.decode(new byte[]{}, 178) + ex.toString());
        } finally {
            callback.onComplete();
        }
    }

    /**
     * Get last logged-in account id from local cache.
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    public static final class AccountCookieHolder {
        private static final AccountCookieSync INSTANCE = new AccountCookieSync();

        public static AccountCookieSync getInstance() {
            return INSTANCE;
        }
    }
}
