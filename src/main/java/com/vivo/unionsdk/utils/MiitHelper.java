/*
 * Reports an outward build whenever LOG.DEBUG is false, which is that flag's starting value.
 */
package com.vivo.unionsdk.utils;

// Whether this is an outward (released) build, whose manifest the SDK checks.
public class MiitHelper {

    public static boolean isOutward() {
        return !LOG.DEBUG;
    }
}
