/*
 * Events a player view pushes to its owner as playback moves on. The last two have empty default
 * bodies, so implementers override them only when they need them.
 */
package com.vivo.mobilead.player;

/** What a video player view tells its owner about the playback. */
public interface MediaCallback {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoProgress(int position, int duration);

    void onVideoCompletion();

    void onVideoError(int code, int extra, String msg);

    /** The player's play state changed (0: idle). */
    default void onStateChanged(int playState) {
    }

    /** The video was stopped before its end. */
    default void onInterrupted() {
    }
}
