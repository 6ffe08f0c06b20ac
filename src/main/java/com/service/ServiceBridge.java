/*
 * Only declares an empty nested Listener type for other code to implement.
 */
package com.service;

/**
 * Holds the listener type that SdkCore registers through its native ooOOoo0.
 */
public class ServiceBridge {
    public interface Listener {
    }
}
