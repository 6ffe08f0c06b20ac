/*
 * Static helpers that wrap JSONObject's opt methods with null checks on the object and the key, so
 * callers can read optional, possibly absent data without try/catch. The overloads without a
 * default pass null for strings and -1 for numbers.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe reads from a JSONObject: a missing key, a null object or a value of another type
 * gives the default.
 */
public final class JsonParserUtil {
    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject obj) {
        return getString(key, obj, null);
    }

    public static String getString(String key, JSONObject obj, String def) {
        // has and isNull are checked first because optString turns a JSON null into the text
        // "null"; a number comes back as its text, so 12 gives "12".
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) return def;
        return obj.optString(key, def);
    }

    public static int getInt(String key, JSONObject obj) {
        return getInt(key, obj, -1);
    }

    public static int getInt(String key, JSONObject obj, int def) {
        if (obj == null || key == null) return def;
        // optInt also converts numbers and numeric strings, so 3.7 and "3" both read as 3; only a
        // value it can't convert gives def.
        return obj.optInt(key, def);
    }

    public static long getLong(String key, JSONObject obj) {
        return getLong(key, obj, -1);
    }

    public static long getLong(String key, JSONObject obj, long def) {
        if (obj == null || key == null) return def;
        return obj.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject obj) {
        return getFloat(key, obj, -1);
    }

    public static float getFloat(String key, JSONObject obj, float def) {
        if (obj == null || key == null) return def;
        // The value comes from optDouble and is narrowed to float, so a double beyond float's
        // range becomes infinity and extra precision is dropped.
        return (float) obj.optDouble(key, def);
    }

    public static JSONObject getObject(String key, JSONObject obj) {
        if (obj == null || key == null) return null;
        return obj.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject obj) {
        if (obj == null || key == null) return null;
        return obj.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject obj) {
        JSONArray array = getJSONArray(key, obj);
        // A missing key or a non-array value gives null, not an empty list; an empty array gives
        // an empty list.
        if (array == null) return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        return list;
    }
}
