/*
 * Parses consent by an exact, case-sensitive match on the constant name, so "npa" gives UNKNOWN.
 */
package com.privotec.ttplugins.ttpcore.enums;

/** The user's ad consent: not asked yet, non-personalized ads, or personalized ads. */
public enum ConsentType {
    UNKNOWN,
    NPA,
    PA;

    /** The type named by the string; any other string, or null, is UNKNOWN. */
    public static ConsentType fromString(String name) {
        for (ConsentType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
