/*
 * Privacy law values, UNKNOWN until a consent's jurisdiction is known.
 */
package com.privotec.ttplugins.ttpcore.enums;

/** Which privacy law applies to the user. */
public enum JurisdictionType {
    UNKNOWN,
    GDPR,
    CCPA
}
