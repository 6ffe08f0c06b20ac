/*
 * Turns a JSON answer into a DataResult. Subclasses may throw JSONException and can opt out of the
 * result code check by overriding it to return true.
 */
package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {
    public abstract DataResult parseData(JSONObject object) throws JSONException;

    // Whether the answer is parsed whatever its result code.
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
