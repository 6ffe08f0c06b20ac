/*
 * Marks a service the manager builds, reporting its version string.
 */
package com.privotec.ttplugins.ttpcore.interfaces.internal;

/** A service that the service manager builds and hands out by type. */
public interface TTPService {
    String getServiceVersion();
}
