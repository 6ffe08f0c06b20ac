/*
 * Turns a config response into a flat string map for ConfigManager. The root holds a nested object
 * whose field is itself JSON text; that text is parsed again and every top-level key is copied
 * with its value as a string. The map becomes the DataResult's data.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.decode.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser extends DataParser {
    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject rootObject) throws JSONException {
        // A missing object or field makes getJSONObject or getString throw JSONException, which
        // leaves parseData.
        JSONObject data = rootObject.getJSONObject(StringDecoderB.decode(new byte[] {}, 163));
        String configStr = data.getString(StringDecoderB.decode(new byte[] {}, 217));
        JSONObject config = new JSONObject(configStr);
        Map<String, String> configMap = new HashMap<>();
        Iterator<String> keyIterator = config.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // getString coerces non-string values, so a number 30 is stored as "30" and a nested
            // object as its JSON text.
            configMap.put(key, config.getString(key));
        }
        DataResult result = new DataResult();
        result.setData(configMap);
        return result;
    }
}
