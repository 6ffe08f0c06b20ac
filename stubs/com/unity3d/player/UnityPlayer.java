// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): the engine itself is
// not rebuilt; the bridge activity only holds one. It keeps the messages the plug-ins send to the
// engine's objects.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    private static final List<String[]> sMessages = new CopyOnWriteArrayList<>();

    /** Keeps the message: the engine object it is for, the method named and its text. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity's player would call the named GameObject's method; this stub only records it.
        sMessages.add(new String[] {gameObject, method, message});
    }

    /** The messages sent so far, oldest first. */
    public static List<String[]> sentMessages() {
        return sMessages;
    }
}
