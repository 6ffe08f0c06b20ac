/*
 * Gets the built services' map once setup finishes, for lookups by type.
 */
package com.privotec.ttplugins.ttpcore.interfaces.internal;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;

/** Told once every service has been built. */
public interface TTPSetupListener {
    void onSetupComplete(TTPServiceManager.ServiceMap serviceMap);
}
