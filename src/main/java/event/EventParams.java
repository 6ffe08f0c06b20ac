package event;

import org.json.JSONObject;

/**
 * The data that goes with a dispatched event.
 */
public class EventParams {
    public final JSONObject data;

    public EventParams(JSONObject data) {
        this.data = data;
    }
}
