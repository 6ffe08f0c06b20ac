/*
 * Wraps a JSONObject that put() fills in place; the no-argument constructor starts with an empty
 * object.
 */
package event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data that goes with a dispatched event.
 */
public class EventParams {
    public final JSONObject data;

    public EventParams(JSONObject data) {
        this.data = data;
    }

    public EventParams() {
        this(new JSONObject());
    }

    /** Adds one field and hands back these params, for chained calls. */
    public EventParams put(String key, Object value) {
        try {
            // A null value removes the key instead of storing it.
            data.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects a NaN or infinite double with a checked exception; wrapping
            // it lets chained calls skip try blocks.
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
