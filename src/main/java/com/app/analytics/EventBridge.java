/*
 * Only a container for the empty nested Listener interface.
 */
package com.app.analytics;

/**
 * Holds the listener type that SdkCore registers through its native oOO0O0.
 */
public class EventBridge {
    public interface Listener {
    }
}
