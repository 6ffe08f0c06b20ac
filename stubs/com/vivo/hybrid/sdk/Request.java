// Stand-in for the quick-app SDK's request (com.vivo.hybrid.sdk, which no registry serves): an action and its params.
package com.vivo.hybrid.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String action;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Request(String action) {
        this.action = action;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, boolean value) {
        params.put(key, value);
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
