/*
 * Single callback run once the mediation has finished starting.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** Told once the mediation has started. */
public interface TTPMediationListener {
    void onMediationInit();
}
