/*
 * Tags which mediation platform served an ad, for attribution reports.
 */
package com.privotec.ttplugins.ttpcore.enums;

/** The mediation platform that served an ad. */
public enum TTPMediationType {
    ADMOB,
    MAX
}
