/*
 * Base class for JSON response parsers. parse rejects a null object with RequestException 402123
 * and otherwise delegates to the subclass's parseObject, so subclasses reached through parse never
 * see null.
 */
package com.vivo.mobilead.parser;

import app.decode.StringDecryptor;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser2 extends JsonParserBase {

    public Object parse(JSONObject json) throws RequestException, JSONException {
        if (json == null)
            throw new RequestException(402123,
                    StringDecryptor.decrypt(new byte[]{}, 198));
        return parseObject(json);
    }

    public abstract Object parseObject(JSONObject json) throws RequestException, JSONException;
}
