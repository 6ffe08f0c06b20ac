/*
 * Consent form kinds passed to the delegate; NONE is the only value.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

/** Which consent form the remote answer asks for; NONE when none is to show. */
public enum ConsentFormType {
    NONE
}
