/*
 * The single method ooO0OOoo receives the message string and returns nothing to the bridge.
 */
package app.bridge2;

/**
 * Receives a message from a native bridge.
 */
public interface MessageCallback {
    void ooO0OOoo(String message);
}
