/*
 * Extends AccountInfo with an enabled flag and a client id, and converts an account to and from a
 * string map. fromMap builds a new account by reading its own two keys first and then handing the
 * same map to applyMap for the inherited fields. toMap works the other way round: it writes its
 * own entries and then lets fillMap add the inherited ones to the same map.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class Account extends AccountInfo {
    protected boolean enabled = false;
    private String clientId;

    public Account() {
    }

    /**
     * Logs an error and returns null for a null or empty map. The flag becomes true only for the
     * exact text "1". Any other non-empty value sets it false, and a missing or empty value leaves
     * the default false.
     */
    public static Account fromMap(Map<String, String> map) {
        if (map != null && map.size() > 0) {
            Account account = new Account();
            String enabledKey = StringDecryptor.decrypt(new byte[0], 96);
            String enabledValue = (String)map.get(enabledKey);
            if (!TextUtils.isEmpty(enabledValue)) {
                boolean isEnabled = String.valueOf(1).equals(enabledValue);
                account.setEnabled(isEnabled);
            }

            String clientIdValue = StringDecryptor.decrypt(new byte[0], 184);
            clientIdValue = (String)map.get(clientIdValue);
            if (!TextUtils.isEmpty(clientIdValue)) {
                account.setClientId(clientIdValue);
            }

            // Base fields come last, and each is set only when its map value is non-empty.
            applyMap(map, account);
            return account;
        } else {
            String tag = StringDecryptor.decrypt(new byte[0], 83);
            String message = StringDecoder.decode(new byte[0], 117);
            LOG.e(tag, message);
            return null;
        }
    }

    public Map<String, String> toMap() {
        HashMap map = new HashMap();
        // The flag is always written, as "1" or "0". The client id is left out when it is null or
        // empty.
        String value = String.valueOf(this.enabled ? 1 : 0);
        String key = StringDecoder.decode(new byte[0], 81);
        map.put(key, value);
        if (!TextUtils.isEmpty(this.clientId)) {
            value = this.clientId;
            key = StringDecoder.decode(new byte[0], 208);
            map.put(key, value);
        }

        this.fillMap(map);
        return map;
    }

    /**
     * Returns parentId when it is non-empty, otherwise openId, which may itself be null.
     */
    public String getEffectiveId() {
        String id;
        if (this.hasParentId()) {
            id = this.parentId;
        } else {
            id = this.openId;
        }

        return id;
    }

    @Override
    public String toString() {
        // The detailed form puts openId, parentId, phone, enabled and accessToken between decoded
        // labels, and is built only when LOG.DEBUG is set. Otherwise the inherited toString is
        // used.
        if (LOG.DEBUG) {
            StringBuilder builder = new StringBuilder();
            String part = StringDecoder.decode(new byte[0], 140);
            builder.append(part);
            builder.append(this.openId);
            part = StringDecoder.decode(new byte[0], 80);
            builder.append(part);
            builder.append(this.parentId);
            part = StringDecryptor.decrypt(new byte[0], 93);
            builder.append(part);
            builder.append(this.phone);
            part = StringDecryptor.decrypt(new byte[0], 100);
            builder.append(part);
            builder.append(this.enabled);
            part = StringDecryptor.decrypt(new byte[0], 198);
            builder.append(part);
            builder.append(this.accessToken);
            part = StringDecoder.decode(new byte[0], 92);
            builder.append(part);
            return builder.toString();
        } else {
            return super.toString();
        }
    }

    /**
     * Null and empty text both count as having no parent.
     */
    public boolean hasParentId() {
        return !TextUtils.isEmpty(this.parentId);
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }
}
