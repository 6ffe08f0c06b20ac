/*
 * Subclasses fill params. The command is sent as its class's simple name plus the params as a JSON
 * object of string values.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// A command the game sends to the companion game-service app: a key and its JSON arguments.
public class BaseCommand {
    protected final Map<String, String> params = new HashMap<>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /**
     * A null value is skipped, so its key is left out; any other value is stored as text, so true
     * becomes "true".
     */
    protected void put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
