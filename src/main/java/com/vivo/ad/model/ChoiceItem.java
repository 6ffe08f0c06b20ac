/*
 * Holds one choice entry parsed from JSON: a title, a label and two integer settings, rank and
 * limit.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;

import org.json.JSONObject;

public class ChoiceItem implements Serializable {
    private String title;
    private int rank;
    private String label;
    private int limit;

    public ChoiceItem(JSONObject obj) {
        this.title = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 26), obj);
        // rank and limit pass -1 as the fallback argument, keeping an absent value apart from a
        // real 0.
        this.rank = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 179), obj, -1);
        this.label = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 214), obj);
        this.limit = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 38), obj, -1);
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public int getLimit() {
        return limit;
    }
}
