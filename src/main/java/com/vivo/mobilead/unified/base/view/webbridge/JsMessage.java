/*
 * Holds one parsed page request: an action, a params object, a callback id and a message text,
 * each read by JsonParserUtil from the given JSON under a fixed key.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class JsMessage {

    private String action;
    private JSONObject params;
    private String callbackId;
    private String message;

    /**
     * Fields are stored as read, without validation; AdWebView's handlers use only params and
     * callbackId.
     */
    public JsMessage(JSONObject json) {
        action = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 243), json);
        params = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 222), json);
        message = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 131), json);
        callbackId = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 88), json);
    }

    public JSONObject getParams() {
        return params;
    }

    public String getCallbackId() {
        return callbackId;
    }

    @Override
    public String toString() {
        // Debug text listing all four fields.
        return StringDecryptor.decrypt2(new byte[]{}, 67) + action + '\'' + StringDecryptor.decrypt2(new byte[]{}, 144) + params +
                StringDecoderB.decode(new byte[]{}, 74) + callbackId + '\'' +
                StringDecoderB.decode(new byte[]{}, 21) + message + '\'' +
                '}';
    }
}
