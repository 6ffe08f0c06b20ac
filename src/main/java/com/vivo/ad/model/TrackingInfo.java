/*
 * Holds the tracking data for one ad: a click link, a deep link, a package name, an icon URL and
 * lists of start and end URLs. The constructor parses all of them from one JSON object, each under
 * its own key, and getters return the stored values unchanged. toString renders the four string
 * fields, each quoted after its label, but leaves out both URL lists.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class TrackingInfo implements Serializable {

    private String clickUrl; // 点击链接

    private String deepLink;

    private String packageName;

    private String iconUrl;

    private List<String> startUrls;

    private List<String> endUrls;

    public TrackingInfo(JSONObject jsonObject) {

        startUrls = new ArrayList<>();
        endUrls = new ArrayList<>();

        this.clickUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 128), jsonObject);
        this.deepLink = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[0], 242), jsonObject);
        this.packageName = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 23), jsonObject);
        this.iconUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 103), jsonObject);
        // The start and end lists become whatever JsonParserUtil.getStringArray returns for their
        // keys, replacing the lists created above.
        this.startUrls = JsonParserUtil.getStringArray(StringDecoderB.decode(new byte[0], 217), jsonObject);
        this.endUrls = JsonParserUtil.getStringArray(StringDecoderB.decode(new byte[0], 234), jsonObject);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getEndUrls() {
        return endUrls;
    }

    public List<String> getStartUrls() {
        return startUrls;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each string field follows its label, wrapped in single quotes, and the text closes with
        // a brace.
        sb.append(StringDecoderB.decode(new byte[0], 14))
                .append(clickUrl)
                .append('\'')
                .append(StringDecryptor.decrypt2(new byte[0], 232))
                .append(deepLink)
                .append('\'')
                .append(StringDecoderB.decode(new byte[0], 27))
                .append(packageName)
                .append('\'')
                .append(StringDecryptor.decrypt2(new byte[0], 158))
                .append(iconUrl)
                .append('\'')
                .append('}');
        return sb.toString();
    }
}
