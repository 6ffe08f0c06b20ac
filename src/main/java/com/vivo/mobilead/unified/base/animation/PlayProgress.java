/*
 * Wraps one VideoPlayerView as the native view of a template node. The constructor makes the
 * player, sets it as __mNative and installs a forwarding callback. That callback passes every
 * player event to whatever MediaCallback is set at the time, counts progress ticks, and clears the
 * playing flag on completion or error. The playing flag stops play from starting the video twice
 * and tells stop whether to report an interruption. The cover toggle and getPlayedTime read that
 * flag and the stored start position.
 */
package com.vivo.mobilead.unified.base.animation;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;

/**
 * The template's video view: plays the ad's video in the SDK's player, hands the player's events to its
 * callback and counts the progress ticks; it starts on its own after prepare when auto play is set.
 */
public class PlayProgress extends NativeViewBase {
    /**
     * Created once per view and never replaced; every control call goes straight to it.
     */
    private final VideoPlayerView player;
    private MediaCallback mediaCallback;
    private boolean autoPlay;
    /**
     * True from play until completion, error or stop; pause and resume leave it as it is.
     */
    private boolean playing;
    private boolean muted;
    private int progressCount;
    private long startPosition;
    private int videoSize;
    private int downloadCount;
    private String adId;
    private String configKey;

    public PlayProgress(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new VideoPlayerView(context.forViewConstruction());
        __mNative = player;
        // Events that arrive while no MediaCallback is set are dropped, not queued, so set the
        // callback before playback starts to see them all.
        player.setMediaCallback(new MediaCallback() {
            @Override
            public void onVideoPrepared() {
                if (mediaCallback != null) {
                    mediaCallback.onVideoPrepared();
                }
            }

            @Override
            public void onVideoStart() {
                if (mediaCallback != null) {
                    mediaCallback.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (mediaCallback != null) {
                    mediaCallback.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaCallback != null) {
                    mediaCallback.onVideoResume();
                }
            }

            @Override
            public void onVideoProgress(int position, int duration) {
                // Counted even when no callback is set, so getProgressCount includes every tick
                // the player sent.
                progressCount++;
                if (mediaCallback != null) {
                    mediaCallback.onVideoProgress(position, duration);
                }
            }

            @Override
            public void onVideoCompletion() {
                // Clearing the flag lets a later play start the video again.
                playing = false;
                if (mediaCallback != null) {
                    mediaCallback.onVideoCompletion();
                }
            }

            @Override
            public void onVideoError(int code, int extra, String msg) {
                playing = false;
                if (mediaCallback != null) {
                    mediaCallback.onVideoError(code, extra, msg);
                }
            }

            @Override
            public void onStateChanged(int playState) {
                if (mediaCallback != null) {
                    mediaCallback.onStateChanged(playState);
                }
            }

            @Override
            public void onInterrupted() {
                if (mediaCallback != null) {
                    mediaCallback.onInterrupted();
                }
            }
        });
    }

    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Does nothing unless setAutoPlay(true) was called first.
     */
    public void prepare() {
        if (autoPlay) {
            play();
        }
    }

    public void play() {
        // A second play while the video is running is ignored, so startPlayback is not called
        // twice.
        if (!playing) {
            playing = true;
            player.startPlayback();
        }
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    /** Stops the video; a video stopped before its end tells the callback it was interrupted. */
    public void stop() {
        // Only a stop during a run reports onInterrupted; a stop after completion, after an error
        // or before play reports nothing.
        if (playing && mediaCallback != null) {
            mediaCallback.onInterrupted();
        }
        playing = false;
        player.stop();
    }

    /** A stalled video is stopped and its cover shown again. */
    public void onStall() {
        // stop has already cleared playing, so setCoverVisible(true) then makes the player
        // INVISIBLE.
        stop();
        setCoverVisible(true);
    }

    /** Where the video starts the next time it plays (ms). */
    public void seekTo(long position) {
        // Only stored here: the player is not told, and getPlayedTime subtracts the value. For
        // example, seekTo(3000) followed by a player position of 8000 gives 5000.
        startPosition = position;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setCoverVisible(boolean visible) {
        // The player is hidden only when the cover is asked for and nothing is playing. While a
        // video plays the player stays VISIBLE either way, and hideCover always leaves it VISIBLE.
        player.setVisibility(visible && !playing ? View.INVISIBLE : View.VISIBLE);
    }

    public void hideCover() {
        setCoverVisible(false);
    }

    public void setControlEnabled(boolean enabled) {
        // Enabled controls mean touches are not intercepted, which is why the flag is negated.
        player.setOnTouchListenerIntercept(!enabled);
    }

    public int getProgressCount() {
        return progressCount;
    }

    public long getPlayedTime() {
        // Negative if the player's position is behind the stored start position.
        return player.getCurrentPosition() - startPosition;
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
