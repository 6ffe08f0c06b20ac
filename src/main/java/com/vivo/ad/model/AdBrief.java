/*
 * Carries four strings read from a JSON object: a label, a subtitle, an icon link and a click
 * link, each fetched with a key built at run time by StringDecryptor or StringDecoderB. The object
 * is filled once in the constructor and is only read afterwards through its getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

public class AdBrief implements Serializable {
    private String label;
    private String subtitle;
    private String iconUrl;
    private String clickUrl;


    public AdBrief(JSONObject json) {
        this.label = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 254), json);
        this.subtitle = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 255), json);
        this.iconUrl = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 160), json);
        this.clickUrl = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 120), json);
    }


    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
