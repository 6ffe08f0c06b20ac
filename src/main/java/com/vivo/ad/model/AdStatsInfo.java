/*
 * Mutable stats record with public fields that callers set directly. toJson writes type, content,
 * status, count, weight and ratio under six keys; priority and id are not written. Status starts
 * at -1, and isStatus is true only for 1.
 */
package com.vivo.ad.model;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsInfo {
    public int type;
    public String content;
    public int count = 0;
    public int status = -1;
    public double weight = 0;
    public float ratio = 0;
    public int priority;
    public int id;

    public AdStatsInfo() {

    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoderB.decode(new byte[0], 216), type);
        jsonObject.put(StringDecoderB.decode(new byte[0], 74), content);
        jsonObject.put(StringDecoderB.decode(new byte[0], 105), status);
        jsonObject.put(StringDecryptor.decrypt2(new byte[0], 212), count);
        jsonObject.put(StringDecryptor.decrypt2(new byte[0], 232), weight);
        jsonObject.put(StringDecoderB.decode(new byte[0], 43), ratio);
        return jsonObject;
    }

    public boolean isStatus() {
        return status == 1;
    }
}
