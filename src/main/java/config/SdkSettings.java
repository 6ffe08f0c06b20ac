/*
 * One eager instance holds a JSONObject that starts empty. getExtras returns that same object, so
 * a change made through it is seen by every caller.
 */
package config;

import org.json.JSONObject;

/**
 * The SDK's settings: the extra config values the app passed at init.
 */
public class SdkSettings {
    public static final SdkSettings instance = new SdkSettings();
    public JSONObject extras = new JSONObject();

    public static SdkSettings getInstance() {
        return instance;
    }

    public JSONObject getExtras() {
        return extras;
    }
}
