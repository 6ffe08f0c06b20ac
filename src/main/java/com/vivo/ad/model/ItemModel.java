/*
 * Holds a code, a level and a label parsed from JSON; parseList turns a JSON array into a list of
 * them.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemModel implements Serializable {
    private int code = 0;
    private String label;
    private int level = 0;

    public ItemModel(JSONObject jsonObject) {
        // code and level default to 0 when their keys are absent.
        code = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[0], 251), jsonObject, 0);
        level = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[0], 207), jsonObject, 0);
        label = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 57), jsonObject);
    }

    /**
     * 解析得到
     */
    public static List<ItemModel> parseList(JSONArray array) {
        // Returns null, not an empty list, for a null or empty array.
        List<ItemModel> models = null;
        if (array != null && array.length() != 0) {
            models = new ArrayList<ItemModel>();
            for (int i = 0; i < array.length(); i++) {
                // An entry that throws, such as a non-object element, is dropped silently and the
                // others still parse, so [obj, "x", obj] yields two models.
                try {
                    models.add(new ItemModel(array.getJSONObject(i)));
                } catch (Throwable e) {
                }
            }
        }
        return models;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }
}
