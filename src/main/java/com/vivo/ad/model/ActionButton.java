/*
 * Holds a button's text, URL and flag, each read from a JSON object by key; a missing flag is 0.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecoderB;

import org.json.JSONObject;

public class ActionButton implements Serializable {
    private int flag = 0;
    private String text;
    private String url;

    public ActionButton(JSONObject actionJson) {
        this.flag = JsonParserUtil.getInt(StringDecoderB.decode(new byte[0], 60), actionJson, 0);
        this.text = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 170), actionJson);
        this.url = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 80), actionJson);
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only a flag of exactly 1 gives true; 0, a missing flag or any other value gives false.
     */
    public boolean isFlag() {
        return flag == 1;
    }
}
