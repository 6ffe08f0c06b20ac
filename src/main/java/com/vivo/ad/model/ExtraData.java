/*
 * Carries a count and text read from JSON, plus two public flags that the constructor leaves false
 * for other code to set.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecoderB;

import org.json.JSONObject;

public class ExtraData implements Serializable {
    /** Whether the link\'s marker parameter matched (AdRequestTask sets it on the first legal ad). */
    public boolean linkMatched;
    private String text;
    private Integer count;
    public boolean enabled;

    public ExtraData(JSONObject object) {
        // The int result is boxed into Integer, so getCount returns a non-null value after
        // construction.
        this.count = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 218), object, 0);
        this.text = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 34), object);
    }

    public String getText() {
        return text;
    }

    public Integer getCount() {
        return count;
    }
}
