/*
 * Gives a plugin a start step that receives a context.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;

// A plugin named in the SDK's parameters; the registry starts each one after init.
public class ConnectionManager {

    public void start(Context context) {
    }
}
