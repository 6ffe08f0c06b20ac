/*
 * Readers over a JSONObject that accept a null object. A null object or a missing key gives null,
 * 0, 0L or false.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

public class JsonParser {

    public static String getString(JSONObject object, String name) {
        // A present value of another type comes back as its text; for example, 5 comes back as
        // "5".
        return object == null ? null : object.optString(name, null);
    }

    public static int getInt(JSONObject object, String name) {
        return object == null ? 0 : object.optInt(name);
    }

    public static long getLong(JSONObject object, String name) {
        return object == null ? 0L : object.optLong(name);
    }

    public static boolean getBoolean(JSONObject object, String name) {
        return object != null && object.optBoolean(name);
    }

    public static JSONObject getJSONObject(JSONObject object, String name) {
        return object == null ? null : object.optJSONObject(name);
    }
}
