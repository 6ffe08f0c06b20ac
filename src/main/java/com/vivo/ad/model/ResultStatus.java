/*
 * Holds a result code and message read from a JSON object; unlike the other models here it does
 * not implement Serializable.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.decode.StringDecoderB;

import org.json.JSONObject;

public class ResultStatus {
    private String message;
    private int code;

    public ResultStatus(JSONObject object) {
        this.code = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 217), object);
        this.message = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 24), object);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
