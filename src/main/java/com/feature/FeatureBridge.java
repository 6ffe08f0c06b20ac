/*
 * Only a container for four empty nested interfaces, with no state or behavior of its own.
 */
package com.feature;

/**
 * Holds the four listener types that SdkCore registers through its natives O0oOOoo, o0oOO, o0ooOoo and oooooO0.
 */
public class FeatureBridge {
    public interface Listener {
    }

    public interface ResultListener {
    }

    public interface StateListener {
    }

    public interface EventListener {
    }
}
