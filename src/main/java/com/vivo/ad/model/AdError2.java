/*
 * Reads an error code and message from a JSON object into read-only fields. The code starts at -1,
 * and the same -1 is passed as the fallback to getInt.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;

import org.json.JSONObject;

public class AdError2 implements Serializable {

    private int errorCode = -1;
    private String errorMessage;


    public AdError2(JSONObject json) {
        this.errorCode = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 201), json, -1);
        this.errorMessage = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 53), json);
    }


    public int getErrorCode() {
        return errorCode;
    }


    public String getErrorMessage() {
        return errorMessage;
    }
}
