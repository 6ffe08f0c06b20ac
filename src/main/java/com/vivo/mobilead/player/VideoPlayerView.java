/*
 * Plays an ad as a still image with a timed countdown instead of a real video. bindAd loads the
 * first start URL as a bitmap; when it loads, the view reports prepared, marks itself playing and
 * starts a one-second ticker. Each tick posts to the main thread to report progress through
 * MediaCallback and advance currentPosition by 1000 ms. When the position reaches the countdown
 * length, the view completes, reports video stats and stops. pause and resume stop and restart the
 * ticker while keeping currentPosition, and window focus changes drive them. playState holds the
 * lifecycle: 4 after start, 5 after pause, 6 after resume, 10 on completion and 11 after stop.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VideoReportUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.decode.Oo0oO0_2;
import app.decode.ooooOO_2;

public class VideoPlayerView extends BaseVideoView {
    private static final String TAG = MediaPlayerView.class.getSimpleName();

    /**
     * Non-null only while a ticker is running; stopProgressTimer clears it, so startProgressTimer
     * can create a new one.
     */
    private ScheduledExecutorService progressScheduler;
    /**
     * Bound to the main looper, so every posted runnable touches views and callbacks on the UI
     * thread.
     */
    private Handler mainHandler;

    private MediaCallback mediaCallback;
    private AdInfo adModel;
    private AdWidgetView adWidgetView;
    private PlayerConfig videoParams;

    /**
     * Advanced by 1000 per tick and never reset by stop, so after a pause the count continues from
     * where it was.
     */
    private int currentPosition;    // 毫秒级
    /**
     * Only ever reset to 0 by stop; getLastCurrentPosition returns it.
     */
    private long lastPosition;
    private int playState = 1;
    private float touchDownY;   // down 时的坐标

    private boolean resumeOnFocus;

    /**
     * Countdown length in milliseconds taken from the play config; it stays 0 when no config is
     * bound.
     */
    private int videoDuration;      // 视频时长
    private int maxDuration;        // 视频最大时长
    /**
     * Held in seconds; getDuration overwrites it with the config countdown.
     */
    private int defaultDuration = 15;// 默认时长

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;

        mainHandler = new Handler(Looper.getMainLooper());
        resumeOnFocus = true;
    }

    @Override
    public void setupViews() {
        // The widget fills the whole view, and its clicks are forwarded to performClick, so click
        // listeners set on this view receive them.
        adWidgetView = new AdWidgetView(getContext());
        adWidgetView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        adWidgetView.setOnADWidgetClickListener(new AdClickCallback() {
            @Override
            public void onAdClick(View view, ClickInfo clickInfo) {
                performClick();
            }
        });

        addView(adWidgetView);

        setBackgroundColor(Color.BLACK);

        videoParams = new PlayerConfig();

        initVideoView();
    }

    @Override
    public void bindAd(final AdInfo adInfo) {
        adModel = adInfo;
        String url = "";
        // Only the first start URL of the deep-link tracking info is used as the image source;
        // with no URL nothing loads and playback never starts from here.
        TrackingInfo trackingInfo = adInfo.getDeepLinkInfo();

        if (trackingInfo != null && trackingInfo.getStartUrls() != null
                && trackingInfo.getStartUrls().size() > 0) {
            url = trackingInfo.getStartUrls().get(0);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().load(url, new DownloadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    adWidgetView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }

                    // startPlayback also calls startProgressTimer; the null guard in that method
                    // keeps a single scheduler, so the extra call here starts nothing new.
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onFailed(VivoAdError error) {
                    String errorMsg = ooooOO_2.ooO0OOoo(new byte[]{}, 83) + error.getMsg();
                    LogUtil.logWarn(ooooOO_2.ooO0OOoo(new byte[]{}, 25), errorMsg);
                    if (mediaCallback != null) {
                        // The load failure is reported as a video error with the loader's message;
                        // playback is not started.
                        mediaCallback.onVideoError(40214,
                                0, error.getMsg());
                    }
                }
            });
        }

        AdConfig playConfig = adInfo.getPlayConfig();
        if (playConfig != null) {
            // Seconds become milliseconds, e.g. a countdown of 5 gives 5000, which the ticker hits
            // exactly after five increments of 1000.
            videoDuration = playConfig.getCountdownSeconds() * 1000;
            maxDuration = playConfig.getTimeoutSeconds();
            // maxDuration is raised to at least videoDuration, so it is never smaller than the
            // countdown.
            if (maxDuration < videoDuration) {
                maxDuration = videoDuration;
            }
        }
    }

    @Override
    public void setNeedLooper(boolean needLooper) {
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchUpY = event.getY();
                        if (!intercept) {
                            // A vertical move of more than 5 dp between down and up counts as a
                            // swipe. Returning true consumes the up event, so no click fires; the
                            // intercept flag turns this off.
                            boolean isJump = Math.abs(touchUpY - touchDownY) > DensityUtils.dip2px(getContext(), 5.0f);
                            // 判断上滑下滑距离大于5dp

                            if (isJump) {
                                return true;
                            }
                        }
                        break;
                }

                return false;
            }
        });
    }

    /**
     * 刷新进度
     */
    public void startProgressTimer() {
        // Guard so repeated calls, such as those from bindAd and startPlayback, never create a
        // second ticker.
        if (progressScheduler != null) return;

        progressScheduler = Executors.newSingleThreadScheduledExecutor();
        // Fires immediately, then every 1000 ms on a background thread; the work itself is posted
        // to mainHandler.
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (progressScheduler == null || progressScheduler.isShutdown()) {
                    // If the ticker has been cleared or shut down, stop() is called to reset the
                    // view.
                    stop();
                }
                // Equality is exact. With videoDuration 5000 the ticks report 0, 1000, 2000, 3000
                // and 4000, and the sixth tick completes; with videoDuration 0 the first tick
                // completes.
                if (currentPosition == videoDuration) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            completePlayback();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                mediaCallback.onVideoProgress(currentPosition, getDuration());
                                // The position only advances when a callback is set, so without
                                // one the countdown never reaches videoDuration.
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (progressScheduler != null) {
                // shutdownNow interrupts the ticker, and clearing the field lets
                // startProgressTimer build a fresh one on resume.
                progressScheduler.shutdownNow();
                progressScheduler = null;
            }
        } catch (Exception e) {

        }
    }

    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    // The playing state that pause checks for; the loading indicator is hidden and
                    // the screen is kept on for the countdown.
                    VideoPlayerView.this.playState = 4;
                    progressView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String errorMsg = "" + e.getMessage();
                    LogUtil.logWarn(ooooOO_2.ooO0OOoo(new byte[]{}, 81), errorMsg);
                }
            }
        });
    }

    private void hideProgressView() {
        try {
            // The state is set at once on the calling thread, while the view changes are posted to
            // the main thread.
            this.playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    progressView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public int getDuration() {
        // With a play config this returns the countdown in milliseconds and stores the seconds in
        // defaultDuration; without one it returns the stored value unchanged.
        if (adModel != null && adModel.getPlayConfig() != null) {
            defaultDuration = adModel.getPlayConfig().getCountdownSeconds();
            return defaultDuration * 1000;
        }
        return defaultDuration;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Acts only while playing, either after start or after resume, so repeated
                    // pauses do not fire onVideoPause twice.
                    if (playState == 4
                            || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        progressView.setVisibility(GONE);

                        playState = 5;
                        setKeepScreenOn(false);
                        // Stopping the ticker freezes currentPosition; resume restarts counting
                        // from that value.
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMsg = "" + e.getMessage();
                    LogUtil.logWarn(Oo0oO0_2.ooO0OOoo(new byte[]{}, 2), errorMsg);
                }
            }
        });
    }

    @Override
    public void stop() {
        // currentPosition is left as it is; only lastPosition is reset.
        lastPosition = 0;
        stopProgressTimer();

        hideProgressView();
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Acts only from the paused state, so a resume without an earlier pause does
                    // nothing.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        progressView.setVisibility(GONE);

                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMsg = "" + e.getMessage();
                    LogUtil.logWarn(ooooOO_2.ooO0OOoo(new byte[]{}, 31), errorMsg);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // On focus loss, whether the view was playing is remembered, so regaining focus
            // resumes only playback that this pause interrupted; it starts true, so a resume is
            // tried on the first focus gain.
            resumeOnFocus = isInPlayingState();
            pause();
        }
    }

    public boolean isInPlayingState() {
        return playState == 4 || playState == 6;
    }

    public void completePlayback() {
        // The state is set to 10 here, but the stop() call at the end runs hideProgressView, which
        // leaves playState at 11.
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        // Marks the end time before the stats report below reads it from videoParams.
        videoParams.localEndTime = 1;
        // 视频播放上报
        VideoReportUtil.reportVideoStats(videoParams.adInfo, videoParams.root,
                videoParams.videoUrl, videoParams.duration,
                videoParams.localEndTime, videoParams.playStartTime,
                videoParams.playEndTime, videoParams.adPosInfo,
                null, videoParams.actionInfoMap);

        // Stops the ticker, so no later tick can report progress or complete a second time.
        stop();
    }
}
