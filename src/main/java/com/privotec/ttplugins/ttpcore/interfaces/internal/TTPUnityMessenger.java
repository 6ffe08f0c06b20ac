/*
 * Sends a named engine-side method a string message.
 */
package com.privotec.ttplugins.ttpcore.interfaces.internal;

/** Sends a message to the game engine's plug-in object. */
public interface TTPUnityMessenger {
    void unitySendMessage(String method, String message);
}
