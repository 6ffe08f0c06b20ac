/*
 * Wraps the whole configuration object, treating null as empty, and hands out each service's
 * section.
 */
package com.privotec.ttplugins.ttpcore.common;

import org.json.JSONObject;

/** The plug-ins' configuration: one JSON object per service name. */
public class TTPConfiguration {
    private final JSONObject mConfiguration;

    public TTPConfiguration(JSONObject configuration) {
        mConfiguration = configuration != null ? configuration : new JSONObject();
    }

    /** The named service's object; an empty one when it is missing. */
    public JSONObject getConfiguration(String name) {
        // optJSONObject also gives null for a value that is not an object, so that case too yields
        // a new, unstored empty object.
        JSONObject configuration = mConfiguration.optJSONObject(name);
        return configuration != null ? configuration : new JSONObject();
    }
}
