/*
 * Validates a config entry by scanning its keys for a non-empty array value.
 */
package app.ad.report;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks a config entry from the server's response.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    /** An entry is valid when it holds at least one array of values. */
    public static boolean isValidEntry(JSONObject json) {
        if (json == null) return false;
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            // Values that are not arrays give null and are skipped; e.g. {"a":[],"b":[1]} is valid
            // and {"a":1} is not.
            JSONArray array = json.optJSONArray(keys.next());
            if (array != null && array.length() > 0) return true;
        }
        return false;
    }
}
