/*
 * Holds a user's account profile and tokens, and moves those profile fields to and from a string
 * map. fillMap writes each non-empty field under its own key. applyMap reads them back, setting a
 * field only when the map holds a non-empty value, so existing values survive. Tags travel as one
 * joined string, built by joinTags and split by splitTags. The code, message, type, transNo,
 * cpOrderNumber, amount and status fields stay out of both maps. getDisplayName and getNickname
 * look up the parent in the AccountCache singleton by parentId, so their results depend on what
 * has been registered there.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

import com.vivo.unionsdk.request.DataResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class AccountInfo extends DataResult {
    protected String openId;
    protected String parentId;
    protected String email;
    protected String phone;
    protected String name;
    protected String nickname;
    protected String avatar;
    protected String sessionKey;
    protected String refreshToken;
    protected String accessToken;
    protected String deviceId;
    /**
     * Null when unset. joinTags treats a null list and an empty list alike.
     */
    protected ArrayList<String> tags;
    protected String extraInfo;
    // The session check's answer (see OrderDataParser)
    protected int code;
    protected String message;
    protected int type;
    protected String transNo;
    protected String cpOrderNumber;
    protected int amount;
    protected int status;

    public AccountInfo() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String value) {
        this.extraInfo = value;
    }

    public void setOpenId(String value) {
        this.openId = value;
    }

    /**
     * Null or empty values are ignored, so an existing email is kept. Every other setter here
     * overwrites unconditionally.
     */
    public void setEmail(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.email = value;
        }
    }

    /**
     * A field that is null or empty gets no entry at all, rather than an empty value. Entries
     * already in the map under the same keys are overwritten.
     */
    public void fillMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(this.openId)) {
            String key = StringDecoder.decode(new byte[0], 35);
            map.put(key, this.openId);
        }

        if (!TextUtils.isEmpty(this.parentId)) {
            String key = StringDecryptor.decrypt(new byte[0], 131);
            map.put(key, this.parentId);
        }

        if (!TextUtils.isEmpty(this.avatar)) {
            String key = StringDecoder.decode(new byte[0], 76);
            map.put(key, this.avatar);
        }

        if (!TextUtils.isEmpty(this.phone)) {
            String key = StringDecryptor.decrypt(new byte[0], 56);
            map.put(key, this.phone);
        }

        if (!TextUtils.isEmpty(this.name)) {
            String key = StringDecryptor.decrypt(new byte[0], 124);
            map.put(key, this.name);
        }

        if (!TextUtils.isEmpty(this.email)) {
            String key = StringDecryptor.decrypt(new byte[0], 217);
            map.put(key, this.email);
        }

        if (!TextUtils.isEmpty(this.nickname)) {
            String key = StringDecoder.decode(new byte[0], 112);
            map.put(key, this.nickname);
        }

        if (!TextUtils.isEmpty(this.sessionKey)) {
            String key = StringDecoder.decode(new byte[0], 86);
            map.put(key, this.sessionKey);
        }

        if (!TextUtils.isEmpty(this.accessToken)) {
            String key = StringDecoder.decode(new byte[0], 169);
            map.put(key, this.accessToken);
        }

        if (!TextUtils.isEmpty(this.refreshToken)) {
            String key = StringDecryptor.decrypt(new byte[0], 225);
            map.put(key, this.refreshToken);
        }

        if (!TextUtils.isEmpty(this.deviceId)) {
            String key = StringDecryptor.decrypt(new byte[0], 185);
            map.put(key, this.deviceId);
        }

        // joinTags returns null when there are no tags, and an empty string when every tag is
        // empty. Both fail the check below, so no tags entry is written.
        String joinedTags = joinTags(this.tags);
        if (!TextUtils.isEmpty(joinedTags)) {
            String key = StringDecoder.decode(new byte[0], 26);
            map.put(key, joinedTags);
        }

        if (!TextUtils.isEmpty(this.extraInfo)) {
            String key = StringDecryptor.decrypt(new byte[0], 110);
            map.put(key, this.extraInfo);
        }

    }

    // Prefers the parent account's name when one is cached.
    public String getDisplayName() {
        // parentName falls back to null whenever parentId is empty, the parent is not cached, or
        // the parent's name is empty; the check below then uses this account's own name. The cache
        // is keyed by openId, so parentId must equal the parent's registered openId. Example: a
        // parent cached with name A gives A, and an uncached parent gives the own name.
        String none = null;
        String parentName = none;
        if (!TextUtils.isEmpty(this.parentId)) {
            AccountInfo parent = AccountCache.getInstance().getAccount(this.parentId);
            parentName = none;
            if (parent != null) {
                parentName = parent.getName();
                if (TextUtils.isEmpty(parentName)) {
                    parentName = none;
                }
            }
        }

        String displayName = parentName;
        if (TextUtils.isEmpty(parentName)) {
            displayName = this.name;
        }

        return displayName;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    public void setAccessToken(String value) {
        this.accessToken = value;
    }

    /**
     * Unlike getDisplayName there is no fallback. Once the parent is found in the cache, its
     * nickname is returned even when it is null or empty. The parent's getNickname repeats the
     * lookup with its own parentId, so the walk continues upward as long as each parentId resolves
     * in the cache.
     */
    public String getNickname() {
        String ownNickname = this.nickname;
        String result = ownNickname;
        if (!TextUtils.isEmpty(this.parentId)) {
            AccountInfo parent = AccountCache.getInstance().getAccount(this.parentId);
            result = ownNickname;
            if (parent != null) {
                result = parent.getNickname();
            }
        }

        return result;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setTags(ArrayList<String> value) {
        this.tags = value;
    }

    /**
     * Does nothing for a null or empty map. A key that is absent or empty leaves the account's
     * current value in place. So applying a map to an already filled account overwrites only what
     * the map carries.
     */
    public static void applyMap(Map<String, String> map, AccountInfo account) {
        if (map != null && map.size() > 0) {
            String openIdKey = StringDecoder.decode(new byte[0], 188);
            String openIdValue = (String)map.get(openIdKey);
            if (!TextUtils.isEmpty(openIdValue)) {
                account.setOpenId(openIdValue);
            }

            String parentIdKey = StringDecoder.decode(new byte[0], 60);
            String parentIdValue = (String)map.get(parentIdKey);
            if (!TextUtils.isEmpty(parentIdValue)) {
                account.setParentId(parentIdValue);
            }

            String avatarKey = StringDecoder.decode(new byte[0], 9);
            String avatarValue = (String)map.get(avatarKey);
            if (!TextUtils.isEmpty(avatarValue)) {
                account.setAvatar(avatarValue);
            }

            String phoneKey = StringDecoder.decode(new byte[0], 30);
            String phoneValue = (String)map.get(phoneKey);
            if (!TextUtils.isEmpty(phoneValue)) {
                account.setPhone(phoneValue);
            }

            String nameKey = StringDecoder.decode(new byte[0], 126);
            String nameValue = (String)map.get(nameKey);
            if (!TextUtils.isEmpty(nameValue)) {
                account.setName(nameValue);
            }

            String emailKey = StringDecryptor.decrypt(new byte[0], 136);
            String emailValue = (String)map.get(emailKey);
            if (!TextUtils.isEmpty(emailValue)) {
                account.setEmail(emailValue);
            }

            String nicknameKey = StringDecryptor.decrypt(new byte[0], 184);
            String nicknameValue = (String)map.get(nicknameKey);
            if (!TextUtils.isEmpty(nicknameValue)) {
                account.setNickname(nicknameValue);
            }

            String sessionKeyKey = StringDecoder.decode(new byte[0], 12);
            String sessionKeyValue = (String)map.get(sessionKeyKey);
            if (!TextUtils.isEmpty(sessionKeyValue)) {
                account.setSessionKey(sessionKeyValue);
            }

            String accessTokenKey = StringDecryptor.decrypt(new byte[0], 242);
            String accessTokenValue = (String)map.get(accessTokenKey);
            if (!TextUtils.isEmpty(accessTokenValue)) {
                account.setAccessToken(accessTokenValue);
            }

            String refreshToken = StringDecoder.decode(new byte[0], 105);
            refreshToken = (String)map.get(refreshToken);
            if (!TextUtils.isEmpty(refreshToken)) {
                account.setRefreshToken(refreshToken);
            }

            String deviceId = StringDecryptor.decrypt(new byte[0], 204);
            deviceId = (String)map.get(deviceId);
            if (!TextUtils.isEmpty(deviceId)) {
                account.setDeviceId(deviceId);
            }

            String entry = StringDecryptor.decrypt(new byte[0], 50);
            entry = (String)map.get(entry);
            if (!TextUtils.isEmpty(entry)) {
                // Tags are replaced only when splitting leaves at least one non-empty piece;
                // otherwise the previous list stays.
                ArrayList splitList = splitTags(entry);
                if (splitList != null && splitList.size() > 0) {
                    account.setTags(splitList);
                }
            }

            entry = StringDecryptor.decrypt(new byte[0], 101);
            entry = (String)map.get(entry);
            if (!TextUtils.isEmpty(entry)) {
                account.setExtraInfo(entry);
            }
        }

    }

    /**
     * Each non-empty tag is followed by the separator, including the last one, and null or empty
     * tags are skipped. With separator S, the list a, empty, b gives aSbS.
     */
    private static String joinTags(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String tag = (String)iterator.next();
                if (!TextUtils.isEmpty(tag)) {
                    builder.append(tag);
                    String separator = StringDecoder.decode(new byte[0], 148);
                    builder.append(separator);
                }
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * String.split treats the separator as a regular expression and drops trailing empty strings,
     * so a trailing separator adds no piece. Empty pieces from doubled separators are skipped in
     * the loop. Returns null for empty text, and an empty list when nothing remains.
     */
    private static ArrayList<String> splitTags(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            ArrayList list = new ArrayList();
            String separator = StringDecoder.decode(new byte[0], 37);
            String[] pieces = text.split(separator);
            if (pieces != null && pieces.length > 0) {
                String[] items = pieces;
                int count = pieces.length;

                for(int index = 0; index < count; ++index) {
                    text = items[index];
                    if (!TextUtils.isEmpty(text)) {
                        list.add(text);
                    }
                }
            }

            return list;
        }
    }

    public void setSessionKey(String value) {
        this.sessionKey = value;
    }

    public void setParentId(String value) {
        this.parentId = value;
    }

    public void setRefreshToken(String value) {
        this.refreshToken = value;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public void setNickname(String value) {
        this.nickname = value;
    }

    public void setAvatar(String value) {
        this.avatar = value;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setTransNo(String value) {
        this.transNo = value;
    }

    public void setCpOrderNumber(String value) {
        this.cpOrderNumber = value;
    }

    public void setAmount(int value) {
        this.amount = value;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public int getStatus() {
        return this.status;
    }

    // The session check answers the minutes left in its amount and the minutes to the next check in its type.
    public int getSessionMinutes() {
        return this.amount;
    }

    /**
     * Reads the same field that setType writes, so setting type changes this result.
     */
    public int getDelayMinutes() {
        return this.type;
    }
}
