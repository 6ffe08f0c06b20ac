/*
 * Answers dynamic-client questions from Helpers.isDynamicEnv alone, through one shared instance.
 * Readiness equals being enabled, and the id exists only in that mode.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.utils.Helpers;

// Whether the SDK runs as a plugin loaded from an apk (the dynamic client) and is ready.
public class ClientStateHelper {
    private static final ClientStateHelper INSTANCE = new ClientStateHelper();

    public static ClientStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return Helpers.isDynamicEnv();
    }

    public boolean isReady() {
        return isEnabled();
    }

    // The plugin's id: its class loader's identity, or null for the built-in client.
    public String getId() {
        // The id is the hex identity hash of the loader that holds Helpers; for example, a hash of
        // 305419896 gives "12345678". Outside dynamic mode it is null.
        return isEnabled() ? Integer.toHexString(System.identityHashCode(Helpers.class.getClassLoader())) : null;
    }
}
