/*
 * exec parses the content as a JSON object into string params, then calls doExec, which reads them
 * through getParam. One instance serves every arrival of its code, so params are cleared first and
 * each call sees only its own content.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.HashMap;
import java.util.Map;

// A command that the companion app sends back to the game, picked by its code.
public abstract class Callback {
    private final int code;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void exec(Context context, String content, boolean retrying) {
        params.clear();
        try {
            // Content that is not a JSON object throws here and leaves params empty; doExec still
            // runs.
            JSONObject object = new JSONObject(content);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
            // no arguments
        }
        doExec(context, retrying);
    }

    public abstract void doExec(Context context, boolean retrying);
}
