/*
 * Parses two display flags and a maximum show count from JSON; the flags stay ints and become
 * booleans only in the getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;

import org.json.JSONObject;

public class DisplayConfig implements Serializable {
    private int visible;
    private int maxShow;
    private int clickable;

    public DisplayConfig(JSONObject obj) {
        this.visible = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 216), obj, 0);
        // maxShow passes 1 as its fallback argument, unlike the two flags, which pass 0.
        this.maxShow = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 59), obj, 1);
        this.clickable = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 222), obj, 0);
    }

    public int getMaxShow() {
        return this.maxShow;
    }

    /**
     * Only exactly 1 means true; 0, 2 or any other value yields false.
     */
    public boolean isClickable() {
        return clickable == 1;
    }

    public boolean isVisible() {
        return visible == 1;
    }
}
