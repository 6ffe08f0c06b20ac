/*
 * Starts the mediation, running the given callback when it is ready, and passes it the child,
 * under-age and test-device request settings.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import java.util.List;

/** Starts the mediation and passes it the request settings. */
public interface TTPMediationProvider {
    void initializeMediation(Runnable onInitialized);

    void setMobileAsConfig(boolean tagForChildDirectedTreatment, boolean isUnderAge, List<String> testDevices);

    boolean appOpenShouldWaitForMedInit();
}
