/*
 * Its only member is the empty nested Listener interface.
 */
package com.ibfirs;

/**
 * Holds the listener type that SdkCore registers through its native oO0ooO.
 */
public class ConfigBridge {
    public interface Listener {
    }
}
