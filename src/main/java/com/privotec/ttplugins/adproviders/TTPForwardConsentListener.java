/*
 * Passes one network's consent flags for ad requests, personalization and child-directed
 * treatment.
 */
package com.privotec.ttplugins.adproviders;

public interface TTPForwardConsentListener {
    void forwardConsentMode(String networkName, boolean adRequest, boolean adPersonalization, boolean isTagForChildDirectedTreatment);
}
