/*
 * Holds one prompt shown with an ad, filled once from a JSON object: a numeric level plus title,
 * description, icon URL, action URL and button text, exposed only through getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class AdPromptInfo implements Serializable {
    private int level;
    private String title;
    private String desc;
    private String iconUrl;
    private String actionUrl;
    private String buttonText;

    public AdPromptInfo(JSONObject object) {
        // Each field is read under its own key; level gets 3 as the fallback argument, while the
        // string reads pass none, so their result for a missing key rests on the parser.
        this.level = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 226), object, 3);
        this.title = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 252), object);
        this.desc = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 162), object);
        this.iconUrl = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 203), object);
        this.actionUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 1), object);
        this.buttonText = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 26), object);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDesc() {
        return desc;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }
}
