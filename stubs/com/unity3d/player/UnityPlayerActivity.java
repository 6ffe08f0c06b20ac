// Stand-in for the Unity engine's activity (com.unity3d.player.UnityPlayerActivity): a plain
// Activity holding the engine's player, so that the game's bridge activity can extend it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    /**
     * Never assigned here, so it stays null; Unity's activity creates its player in onCreate.
     */
    protected UnityPlayer mUnityPlayer;
}
