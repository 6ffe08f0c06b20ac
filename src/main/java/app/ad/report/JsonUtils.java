/*
 * Treats both a missing object and one with no keys as empty.
 */
package app.ad.report;

import org.json.JSONObject;

/**
 * JSON helpers of the ad report code.
 */
public class JsonUtils {
    public static boolean isJsonEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }
}
