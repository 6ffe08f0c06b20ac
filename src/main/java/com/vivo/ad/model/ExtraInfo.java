/*
 * Extends AdTag with one count, read from the same JSON object after AdTag's constructor has
 * parsed it, with 0 as the fallback argument.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.decode.StringDecryptor;

import org.json.JSONObject;

public class ExtraInfo extends AdTag {
    private int count;

    public ExtraInfo(JSONObject src) {
        super(src);
        count = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 96), src, 0);
    }

    public int getCount() {
        return count;
    }
}
