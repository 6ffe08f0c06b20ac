/*
 * Returns the value unchanged for any key, including null, so an id passes through exactly as it
 * was stored.
 */
package com.vivo.mobilead.antifraud.dfp;

/**
 * Stand-in for the anti-fraud service's native cipher, which is not part of this program: it keeps
 * an id as it was stored under its key.
 */
public class SMSDK {

    public static String xx6(String value, String key) {
        return value;
    }
}
