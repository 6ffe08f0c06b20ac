/*
 * Pairs a label with a URL, both read from a JSON object by key in the constructor and exposed as
 * public fields.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecoderB;

import org.json.JSONObject;

public class LabelUrl implements Serializable {
    public String label;
    public String url;

    public LabelUrl(JSONObject jsonObject) {
        label = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 144), jsonObject);
        url = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 162), jsonObject);
    }

}
