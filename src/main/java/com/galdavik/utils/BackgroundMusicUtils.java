/*
 * Drives a shared BackgroundMusicPlayer from activity lifecycle events and a user toggle.
 * initMusic checks a config value through openBgMusic. If it passes, after a delay it looks for a
 * bundled asset, starts playback and stores a boolean in MmkvStore. onPause and onResume read
 * stored booleans before pausing or resuming, and the first resume is deferred. openMusicSw flips
 * between paused and playing and saves the new state. Each call except checkIfBgmExists fetches
 * the player through SdkCore's current context or top activity.
 */
package com.galdavik.utils;

import app.nativebridge.UiHandler;
import app.nativebridge.MmkvStore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import app.decode.StringDecryptor;
import decode.StringDecoder;

import app.prefs.DialogHelper;

import app.bridge3.SdkCore;

public class BackgroundMusicUtils {
    /**
     * This flag starts true and is cleared by the first onResume, so only that first resume takes
     * the delayed path.
     */
    private static boolean isfirst = true;

    private static final String KEY_OPEN_MUSIC = StringDecoder.decode(new byte[]{}, 223);
    private static final String KEY_PLAY_MUSIC = StringDecoder.decode(new byte[]{}, 81);
    private static final String MUSIC_FILE_NAME = StringDecoder.decode(new byte[]{}, 112);

    /**
     * Scans only the top-level asset names for an exact, case-sensitive match; an IOException is
     * printed and treated as not found.
     */
    private static boolean checkIfBgmExists(Context context) {
        try {
            for (String name : context.getAssets().list("")) {
                if (name.equals(StringDecoder.decode(new byte[]{}, 178))) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void initMusic() {
        if (openBgMusic()) {
            // The context is read when the runnable fires, 2500 ms after the call, not when
            // initMusic is called.
            UiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context context = SdkCore.getInstance().getContext();
                    if (BackgroundMusicUtils.checkIfBgmExists(context)) {
                        BackgroundMusicPlayer.getInstance(context)
                                .playBackgroundMusic(StringDecryptor.decrypt(new byte[]{}, 154), true);
                        // This boolean is written only when the asset exists and playback has been
                        // started.
                        MmkvStore.putBoolean(StringDecryptor.decrypt(new byte[]{}, 47), true);
                    }
                }
            }, 2500L);
        }
    }

    public static void onPause() {
        // If the key was never written, the default false applies, so nothing is paused.
        if (MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 72), false)) {
            BackgroundMusicPlayer.getInstance(SdkCore.getInstance().getTopActivity()).pauseBackgroundMusic();
        }
    }

    public static void onResume() {
        // On the first call the resume check is scheduled 10000 ms ahead and isfirst is cleared
        // right away, so an onResume before that delay ends takes the else branch and can resume
        // immediately.
        if (isfirst) {
            UiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 187), false)) {
                        BackgroundMusicPlayer.getInstance(SdkCore.getInstance().getTopActivity()).resumeBackgroundMusic();
                    }
                }
            }, 10000L);
            isfirst = false;
        } else if (MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 184), false)) {
            BackgroundMusicPlayer.getInstance(SdkCore.getInstance().getTopActivity()).resumeBackgroundMusic();
        }
    }

    /**
     * A null or empty config value yields false; otherwise the result is a case-insensitive string
     * comparison.
     */
    public static boolean openBgMusic() {
        String value = DialogHelper.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, 37));
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 196));
    }

    /**
     * This needs a non-null top activity, because runOnUiThread is called on it directly. The
     * callback is told the new state before the player is switched.
     */
    public static void openMusicSw(final MusicCallback musicCallback) {
        final Activity topActivity = SdkCore.getInstance().getTopActivity();
        topActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Paused leads to resume, and anything else leads to pause, so the method always
                // toggles based on the player's current paused state.
                if (BackgroundMusicPlayer.getInstance(topActivity).ismIsPaused()) {
                    musicCallback.onMusic(true);
                    BackgroundMusicPlayer.getInstance(topActivity).resumeBackgroundMusic();
                    MmkvStore.putBoolean(StringDecryptor.decrypt(new byte[]{}, 41), true);
                    return;
                }
                musicCallback.onMusic(false);
                BackgroundMusicPlayer.getInstance(topActivity).pauseBackgroundMusic();
                MmkvStore.putBoolean(StringDecryptor.decrypt(new byte[]{}, 216), false);
            }
        });
    }

    /**
     * The callback receives true when music is being resumed and false when it is being paused.
     */
    public interface MusicCallback {
        void onMusic(boolean enabled);
    }
}
