/*
 * Each account is turned from its map into a JSONObject and stored as that object's JSON text, so
 * it is nested as a string.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.account.Account;

import org.json.JSONObject;

public class RestoreLoginStateCommand extends BaseCommand {

    public void setCommandPrams(Account account) {
        put("account", new JSONObject(account.toMap()));
    }

    public void addParentParam(Account parent) {
        put("parent", new JSONObject(parent.toMap()));
    }
}
