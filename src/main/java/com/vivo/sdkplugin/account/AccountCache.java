/*
 * Keeps one process-wide registry of accounts keyed by openId, plus a map from a package name to
 * the openId of the account registered for it. init must run before register, because register
 * reads the stored context both for its log line and to compare package names. Lookups go either
 * straight by openId through getAccount, or through getAccountForPackage, which first resolves the
 * package to an openId.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import decode.StringDecoder;

public class AccountCache {
    private static AccountCache instance;
    private String currentAccount;
    private Context context;
    private HashMap<String, String> pkgToAccount = new HashMap();
    private HashMap<String, Account> accountMap = new HashMap();

    private AccountCache() {
    }

    /**
     * Creates the single instance lazily. The method lock stops two first callers from each making
     * one.
     */
    public static synchronized AccountCache getInstance() {
        if (instance == null) {
            instance = new AccountCache();
        }

        return instance;
    }

    public Account getAccount(String openId) {
        return (Account)this.accountMap.get(openId);
    }

    public String getCurrentAccount() {
        return this.currentAccount;
    }

    /**
     * Only the first context is kept, converted to its application context; later calls change
     * nothing.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public void register(String packageName, Account account, Account extraAccount) {
        StringBuilder builder = new StringBuilder();
        String part = StringDecoder.decode(new byte[0], 210);
        builder.append(part);
        builder.append(packageName);
        part = StringDecoder.decode(new byte[0], 238);
        builder.append(part);
        part = this.context.getPackageName();
        builder.append(part);
        String message = builder.toString();
        part = StringDecoder.decode(new byte[0], 201);
        LOG.i(part, message);
        String ownPackage = this.context.getPackageName();
        // Registrations from any package other than this app's own are logged and then dropped.
        if (ownPackage.equals(packageName)) {
            HashMap lock = this.accountMap;
            synchronized(lock) {
                // An extra account is stored under its own openId, but no package maps to it, so
                // only getAccount can reach it.
                this.accountMap.put(account.getOpenId(), account);
                if (extraAccount != null) {
                    this.accountMap.put(extraAccount.getOpenId(), extraAccount);
                }
            }

            this.pkgToAccount.put(packageName, account.getOpenId());
        }

    }

    /**
     * Only the package link is removed. The account stays in accountMap, so getAccount still finds
     * it by openId.
     */
    public void unregister(String packageName, int reason) {
        this.pkgToAccount.remove(packageName);
    }

    /**
     * Returns null for an empty package name, when no package is registered, or when the package
     * maps to no openId.
     */
    public Account getAccountForPackage(String packageName) {
        Account result = null;
        if (!TextUtils.isEmpty(packageName)) {
            if (this.pkgToAccount.size() <= 0) {
                return null;
            }

            String openId = (String)this.pkgToAccount.get(packageName);
            if (!TextUtils.isEmpty(openId)) {
                result = (Account)this.accountMap.get(openId);
            }
        }

        return result;
    }

    public void setCurrentAccount(String value) {
        this.currentAccount = value;
    }
}
