/*
 * Wraps the engine's message call: each message runs the named method on the game object fixed at
 * construction, with the message as its one string argument.
 */
package com.privotec.ttplugins.ttpcore;

import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.unity3d.player.UnityPlayer;

/** Sends the plug-ins' messages to their object in the game engine. */
public class TTPUnityMessengerImpl implements TTPUnityMessenger {
    private final String mGameObject;

    public TTPUnityMessengerImpl(String gameObject) {
        mGameObject = gameObject;
    }

    @Override
    public void unitySendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(mGameObject, method, message);
    }
}
