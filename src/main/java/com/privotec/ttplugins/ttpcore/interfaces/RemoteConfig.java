/*
 * Lets a plug-in register for the named parameters and receive them as one JSON object once they
 * are ready.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import java.util.Set;

import org.json.JSONObject;

/** The remote configuration service. */
public interface RemoteConfig {
    interface Listener {
        void onRemoteConfigReady(JSONObject parameters);
    }

    boolean isEnabled();

    void addListener(Listener listener, Set<String> parameters);
}
