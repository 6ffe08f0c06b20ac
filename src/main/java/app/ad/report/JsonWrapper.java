/*
 * Wraps a JSONObject so callers can build or parse JSON without handling JSONException.
 */
package app.ad.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object whose puts and parse never throw.
 */
public class JsonWrapper {
    public final JSONObject json;

    public JsonWrapper() {
        this(new JSONObject());
    }

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    /**
     * Text that is not a JSON object gives a wrapper of null.
     */
    public static JsonWrapper parse(String text) {
        try {
            return new JsonWrapper(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new JsonWrapper(null);
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public void putString(String key, String value) {
        putValue(key, value);
    }

    public void putValue(String key, Object value) {
        try {
            // With a null json, which parse gives for bad text, the put throws
            // NullPointerException, so every put does nothing; a null key or a NaN or infinite
            // number is dropped the same way.
            json.put(key, value);
        } catch (JSONException | NullPointerException ignored) {
        }
    }
}
