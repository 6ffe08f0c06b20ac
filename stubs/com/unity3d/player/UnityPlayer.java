// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): the engine itself is
// not rebuilt; the bridge activity only holds one.
package com.unity3d.player;

public class UnityPlayer {
}
