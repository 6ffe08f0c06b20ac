/*
 * Defines only Listener, an empty interface that declares no methods.
 */
package com.welnofen;

/**
 * Holds the listener type that SdkCore registers through its native o0O0O0.
 */
public class ResponseRegistry {
    public interface Listener {
    }
}
