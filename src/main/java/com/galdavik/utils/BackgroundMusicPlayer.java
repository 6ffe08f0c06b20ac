/*
 * Keeps one process-wide MediaPlayer for a background track read from the app's assets. Each play
 * call releases the previous player and builds a new one. Pause and resume share a paused flag,
 * which resume checks before restarting playback.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one looping background track from the app's assets, and pauses and resumes it.
 */
public class BackgroundMusicPlayer {
    private static BackgroundMusicPlayer instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean mIsPaused;

    private BackgroundMusicPlayer(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundMusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusicPlayer(context);
        }
        return instance;
    }

    public void playBackgroundMusic(String assetName, boolean loop) {
        if (mediaPlayer != null) {
            // Releases the old player first, so only one track plays and its native resources are
            // freed.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setLooping(loop);
            // prepare is synchronous, so it blocks the calling thread until the asset is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mIsPaused = false;
        } catch (IOException e) {
            // When opening the asset fails, the player is released and set to null, so later pause
            // and resume calls see no player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void pauseBackgroundMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        mIsPaused = true;
    }

    public void resumeBackgroundMusic() {
        // Starts playback only after a pause, so resume never restarts a track that is already
        // playing.
        if (mediaPlayer != null && mIsPaused) {
            mediaPlayer.start();
        }
        mIsPaused = false;
    }

    public boolean ismIsPaused() {
        return mIsPaused;
    }
}
