/*
 * Holds the details of one app read from a server JSON object. The constructor pulls each value
 * out by a key string built at run time by StringDecoderB or StringDecryptor and stores it in a
 * field, and the getters hand the values back unchanged. There are no setters and nothing is
 * recomputed after construction, so an instance keeps exactly what it read.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

/**
 * Implements Serializable; every field is a String or an int, so default serialization covers the
 * whole object.
 */
public class AdAppDetail implements Serializable {

    private String packageName;
    private String versionName;
    private int size;
    private int versionCode;
    private int downloadCount;
    private String developer;
    private String permissionUrl;
    private String privacyUrl;
    private int rank;

    public AdAppDetail(JSONObject json) {
        this.packageName = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 161), json);
        this.versionName = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 181), json);
        this.versionCode = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 103), json);
        JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 21), json);
        JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 5), json);
        this.size = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 49), json);
        this.downloadCount = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 246), json);
        this.developer = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 5), json);
        this.permissionUrl = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 144), json);
        this.privacyUrl = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 106), json);
        // Only rank passes an explicit third argument, 0, to getInt; the other int reads use the
        // two-argument form.
        this.rank = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 48), json, 0);


    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public int getRank() {
        return rank;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getSize() {
        return size;
    }
}
