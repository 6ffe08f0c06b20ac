/*
 * Builds an ad's app record from one JSON object: the superclass constructor reads the object
 * first, then each field is filled through JsonParserUtil using a key string returned by
 * StringDecryptor.decrypt or StringDecoder.decode. The source argument only changes the fallback
 * display mode used when that key is absent. Permission entries are parsed from a JSON array, one
 * Permission per element. The getters hand back the stored values, with isEnabled and isInstall
 * turning int flags into booleans.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import decode.StringDecoder;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo extends AdNotice {

    private long timestamp;
    private int type;
    private String title2;
    private String appName;
    private String description;
    private String url4;
    private float ratio;
    private int displayMode;
    private String content;
    private int level;
    private int interval;
    private String typeName;
    /**
     * The constructor also uses -1 as the fallback when the key is missing, so -1 means no
     * priority was supplied.
     */
    private int priority = -1;
    private int enabled;
    private String deepLink;
    private String brand;
    private String logoUrl;
    private String summary;
    private String tag;
    private String landingPage;
    private List<Permission> permissions;
    private int install;

    public AppInfo(JSONObject object, int source) {
        super(object);
        title2 = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 107), object);
        timestamp = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 194), object);
        type = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 166), object);
        appName = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 31), object);
        description = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 17), object);
        // Read but not stored.
        JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 47), object);
        url4 = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 164), object);
        // Fallback display mode is 511, or 127 when source is 2; for example, source 2 with the
        // key missing gives displayMode 127, while any value present in the JSON wins over both.
        int displayMode2 = 511;
        if (source == 2) {
            displayMode2 = 127;
        }
        displayMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 38), object, displayMode2);
        ratio = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 46), object, 0f);
        content = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 132), object);
        // Unlike priority, interval and enabled, level and type use the two-argument getInt, so
        // their missing-key value is whatever JsonParserUtil returns by default.
        level = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 180), object);
        typeName = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 21), object);
        priority = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 78), object, -1);
        interval = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 29), object, 0);
        enabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 75), object, 0);
        deepLink = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 178), object);
        brand = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 192), object);
        logoUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 126), object);
        summary = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 14), object);
        tag = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 194), object);
        landingPage = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 37), object);
        // The list is created before the array is looked up, so it is empty rather than null when
        // the array is missing.
        permissions = new ArrayList<>();
        JSONArray jSONArray = JsonParserUtil.getJSONArray(StringDecryptor.decrypt(new byte[]{}, 174), object);
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    // Each element is parsed in its own try block, so a bad element is dropped and
                    // the rest are kept; the list can end up shorter than the JSON array.
                    permissions.add(new Permission(jSONArray.getJSONObject(i)));
                } catch (Exception unused) {
                }
            }
        }
        // Read with fallback 0, so a missing key makes isInstall false.
        install = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 173), object, 0);
    }

    @Override
    public String toString() {
        // Joins labels with field values and the superclass's getPlainText; appName, brand,
        // deepLink, permissions and several other fields are not included.
        return StringDecoder.decode(new byte[]{}, 160) + this.title2 + '\''
                + StringDecryptor.decrypt(new byte[]{}, 178) + this.timestamp
                + StringDecryptor.decrypt(new byte[]{}, 202) + this.type
                + StringDecoder.decode(new byte[]{}, 125) + this.description + '\''
                + StringDecoder.decode(new byte[]{}, 54) + this.url4 + '\''
                + StringDecryptor.decrypt(new byte[]{}, 33) + this.displayMode
                + StringDecoder.decode(new byte[]{}, 23) + this.ratio
                + StringDecryptor.decrypt(new byte[]{}, 218) + this.content
                + StringDecoder.decode(new byte[]{}, 245) + this.level
                + StringDecoder.decode(new byte[]{}, 177) + this.typeName
                + StringDecoder.decode(new byte[]{}, 229) + this.interval
                + StringDecoder.decode(new byte[]{}, 41) + getPlainText() + "}";
    }

    @Override
    public String getTitle() {
        // Overrides the superclass title with the tag field; title2 is exposed separately through
        // getTitle2.
        return this.tag;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public String getContent() {
        return this.content;
    }

    public String getTitle2() {
        return this.title2;
    }

    public String getDescription() {
        return this.description;
    }

    public int getInterval() {
        return this.interval;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes entries changes this
     * object's permissions.
     */
    public List<Permission> getPermissions() {
        return this.permissions;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public float getRatio() {
        return this.ratio;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the url4 field.
     */
    public String getUrl2() {
        return this.url4;
    }

    public String getLandingPage() {
        return this.landingPage;
    }

    /**
     * Any non-zero value counts, e.g. 2 or -1 give true; a missing key falls back to 0 and gives
     * false.
     */
    public boolean isEnabled() {
        return this.enabled != 0;
    }

    /**
     * True only for exactly 1, unlike isEnabled, which accepts any non-zero value.
     */
    public boolean isInstall() {
        return this.install == 1;
    }

    public int getLevel() {
        return this.level;
    }
}
