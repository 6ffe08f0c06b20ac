/*
 * Every lookup reads the public concurrent map of scopes, which other code fills; these methods
 * never change it. getScopedInt layers request extras, then a placement scope, then the APP scope,
 * while getInt reads one scope alone.
 */
package config;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import callback.AliPayQueryCallback;

/**
 * The SDK's remote config, as the config service last answered it: one JSON object per scope
 * ("APP" for the whole app, or a placement id) and one per named config.
 */
public class ConfigFetcher {
    /**
     * ConcurrentHashMap rejects null keys and values, so a scope must be removed rather than set
     * to null.
     */
    public static final Map<String, JSONObject> scopes = new ConcurrentHashMap<>();

    public static int getInt(String key, String scope, int defaultValue) {
        // A null scope is checked first because ConcurrentHashMap.get(null) throws.
        JSONObject values = scope == null ? null : scopes.get(scope);
        // optInt also falls back to the default when the value is not a number, such as "abc".
        return values == null ? defaultValue : values.optInt(key, defaultValue);
    }

    /**
     * The extras given with a request win, then the placement's scope, then the app's.
     */
    public static int getScopedInt(String key, String scope, int defaultValue, JSONObject extras) {
        // has is checked first, so a key set to a non-number in extras still wins and gives
        // defaultValue instead of falling through to the scopes.
        if (extras != null && extras.has(key)) {
            return extras.optInt(key, defaultValue);
        }
        JSONObject values = scope == null ? null : scopes.get(scope);
        if (values != null && values.has(key)) {
            return values.optInt(key, defaultValue);
        }
        // For example, a key absent from the extras and the placement but set to 3 in APP gives 3.
        // A key absent everywhere gives defaultValue.
        return getInt(key, "APP", defaultValue);
    }

    /**
     * The named config's text; empty when the service gave none.
     */
    public static String fetch(String name, String data, String appKey, AliPayQueryCallback callback) {
        JSONObject values = scopes.get(name);
        // The result is the named object's compact JSON text.
        return values == null ? "" : values.toString();
    }
}
