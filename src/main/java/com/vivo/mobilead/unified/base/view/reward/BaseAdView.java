/*
 * Runs a rewarded video ad inside a virtual-view template. It finds named child views in the
 * template, fills them with ad data, starts the video, and turns touches and template events into
 * click handling and reports. Playback progress drives the state: the player callback counts
 * ticks, detects a stalled video, grants the reward once the lock time is reached, and switches
 * between countdown text and end-card text. When the video ends, stalls or is closed, control
 * reaches bindAdInfo, which either opens a landing web page or shows the bottom bar's ad content.
 * bindData must run before anything else, because it stores the ad, reads the play config and
 * builds the views the other methods use.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.ReasonDialog;
import com.vivo.ad.model.AdAppDetail;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DisplayInfo;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls.AdScene;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeInit;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.codes.ResultCodes;
import com.vivo.mobilead.unified.base.vaf.ClickListener;
import com.vivo.mobilead.unified.base.animation.FrameImageView;
import com.vivo.mobilead.unified.base.animation.LottieNativeView;
import com.vivo.mobilead.unified.base.animation.PlayProgress;
import com.vivo.mobilead.unified.base.animation.RatingView;
import com.vivo.mobilead.unified.base.animation.RichTextView;
import com.vivo.mobilead.unified.base.vafutil.VafLayoutUtils;
import com.vivo.mobilead.unified.base.view.BasicPanelView;
import com.vivo.mobilead.unified.base.view.PanelView;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.panel.ViewPanel;
import com.vivo.mobilead.unified.base.view.panel.action.PanelAction;
import com.vivo.mobilead.unified.base.view.panel.listener.PanelListener;
import com.vivo.mobilead.unified.base.view.adwidget.AdViewBinder;
import com.vivo.mobilead.unified.base.view.adwidget.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdFlagUtil;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.TaskQueue;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

/**
 * Implements IEventProcessor so the template's event manager can hand events to process, and
 * ClickListener so the interaction view can report clicks, slides and actions back here.
 */
public class BaseAdView extends BaseRewardView implements IEventProcessor, ClickListener {

    /**
     * The constructor's context. It is used to build panels and dialogs, to check installed
     * packages and to launch web views.
     */
    private Context context;
    /**
     * Starts as a BasicPanelView. bindData may replace it with a PanelView, based on the play
     * config. showInteractionDialog sets a new panel listener on each call.
     */
    private ViewPanel<AdInfo> popupDialog;
    private TipView tipView;
    /**
     * Set in bindData from bit 3 of the config's min interval. When true, resolveDismissPath
     * either dismisses the ad or shows the interaction panel, and never goes to the end page.
     */
    protected boolean interactiveMode;
    /**
     * Start time of the exposure. It is also the key of the delayed exposure task in TaskQueue:
     * clicks trigger that task, and closeAdView and destroy cancel it.
     */
    protected long startTimeMillis = 0L;
    AdViewBinder bottomBar;
    private NativeText titleText;
    private NativeImage titleImage;
    RichTextView adInfoView;
    PlayProgress videoView;
    LottieNativeView interactionView;
    FrameImageView soundToggleView;
    ViewBase endCardView2;
    private FeedbackDialog playDialog;
    private boolean landscapeMode;

    /**
     * Raw screen coordinates of the latest touch, taken in dispatchTouchEvent. openLandingPage
     * copies them into the click info.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * True when AdInfoUtils marks the ad as a native template (set in bindData). It changes how
     * clicks are intercepted, what the first close click does, and how bindAdInfo ends the ad.
     */
    private boolean closeAllowed = false;
    int adStyle;
    /**
     * Result returned by the last handleAdClickWithCallback call. It is copied into later click
     * reports as the click result.
     */
    int ratioPlaceholder;

    /**
     * Guards the one-time VIDEO_COMPLETE scene report. It also chooses the close reason strings in
     * applyPlayState and closeAdView.
     */
    boolean completeReported;
    private int renderType;

    private AdContainer viewProvider;
    private NativeImage dialogTriggerImage;

    boolean muted = false;
    /**
     * Set by bindAdInfo when the ad reaches its end. After that, playEndCardIfNeeded stops showing
     * back-press tips.
     */
    private boolean adFinished = false;
    private boolean pausedByUser = false;
    private boolean reportedClose = false;

    /**
     * Assigned only true, and every path that assigns it checks it first. Because of that,
     * onRewardVerify fires at most once per view.
     */
    volatile boolean rewardVerified = false;
    /**
     * Set when progress passes the threshold percent, and also on a video error.
     * resolveDismissPath then shows the interaction panel instead of ending the ad.
     */
    private boolean nearEnd = false;
    boolean dialogShowing;
    private boolean interrupted;
    /**
     * Set on a video error. While true, onResume returns early, and applyPlayState treats a return
     * from the web page as resumable.
     */
    private boolean inputBlocked;
    private boolean rewardPending;
    /**
     * Last position and duration in milliseconds from the progress callback. They are used as
     * fallbacks once releaseVideoView has cleared videoView.
     */
    long currentPosition;
    long durationMillis;
    /**
     * Set when the player changes state without window focus, or when an error happens offline.
     * onWindowFocusChanged and onResume consume it and clear it.
     */
    private boolean pendingResume;
    private long pendingPosition;
    boolean gestureActive = false;
    /**
     * Replaced by the config's exposure limit. The near-end check compares the played share
     * against this value divided by 100.
     */
    private int progressThresholdPercent = 80;
    /**
     * Replaced by the config's gap time. It is the modulus of the stall check in onVideoProgress,
     * so it must be non-zero.
     */
    private int checkIntervalTicks = 5;
    /**
     * Replaced by the config's lock time. Once played seconds reach it, the reward is granted; a
     * value of 0 grants the reward in onVideoStart.
     */
    private int rewardThresholdSeconds = 30;
    private int elapsedTicks = 0;
    /**
     * Video position sampled at the last stall check. The next check compares against it.
     */
    private long stallCheckMillis = 0L;
    String sourceAppend;
    private boolean windowFocused;
    private int countdownSeconds = 0;
    private ScheduledExecutorService countdownExecutor;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by the config's wait time. If positive, applyPlayStateInternal shows the click area
     * only after this many seconds.
     */
    private long endCardDelaySeconds = 0L;
    private NativeText progressText;
    private NativeText countdownText;
    private NativeLine divider;
    /**
     * False until the video is prepared, and false again during the last 500 ms of playback. While
     * false, process swallows every event by returning true.
     */
    private boolean canProcessEvents = false;
    /**
     * Gates the mute action in process. stopVideoAndCleanup sets it back to true.
     */
    private boolean actionsEnabled = true;

    AdInfo adInfo;
    BackUrlInfo backUrlInfo;
    String requestId;
    private String reportId;
    private String landingUrl;
    /**
     * Read from the config's buffer size. It picks when the show is reported: 0 in onVideoStart
     * plus the timed exposure, 1 from the progress timer, 2 in onVideoStart, 3 on the first
     * pre-draw. setupVideoSource forces 0 unless the ad type is 9 and there is a landing URL.
     */
    private int showMode;

    private boolean startReported = false;
    /**
     * Stored by applyPlayStateInternal. onCloseClick reads it to tell a first close of a template
     * ad from a real close.
     */
    private boolean closeRequested = false;
    private boolean skipEnabled = true;

    /**
     * Callbacks from AdClickHandler while a click is handled. Template ads pause and show the
     * bottom bar click area; other ads launch the web view through applyPlayState.
     */
    private AdClickHandler.ClickCallback adClickHandler = new AdClickHandler.ClickCallback() {
        @Override
        public void onClickStart(AdInfo adInfo) {

            if (isCloseAllowed(BaseAdView.this)) {//如果是模版
                applyPlayStateFor(BaseAdView.this, false, 1);
                return;

            }
            applyPlayStateAndClose(BaseAdView.this, false, 1);
        }

        // Returns true when this view takes over the click. Template ads pause in place. Ads whose
        // isType56 is true mark the reward as pending and open the web view. Any other ad falls
        // through the later checks and returns false, leaving the click to AdClickHandler.
        @Override
        public boolean shouldIntercept(AdInfo adInfo) {
            if (isCloseAllowed(BaseAdView.this)) {
                applyPlayStateFor(BaseAdView.this, false, 1);
                return true;
            }
            if (adInfo.isType56()) {
                setRewardPending(BaseAdView.this, true);
                applyPlayStateAndClose(BaseAdView.this, false, 1);
                return true;
            }
            AppInfo info = adInfo.getDownloadInfo();
            if (isCloseAllowed(BaseAdView.this) && info != null && info.getInterval() == 1) {
                applyPlayStateFor(BaseAdView.this, false, 1);
                return true;
            }
            if (info == null || info.getInterval() != 1 || !adInfo.isType56() || AdIntentLauncher.isPackageInstalled(getAppContext(BaseAdView.this), info.getUrl())) {
                return false;
            }
            setRewardPending(BaseAdView.this, true);
            applyPlayStateAndClose(BaseAdView.this, false, 1);
            return true;
        }
    };
    /**
     * Shared by the interaction panel and the reason dialog. While either is on screen,
     * onDialogShow and onDialogDismiss pause and resume playback.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            BaseAdView.this.onDialogShow();
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            BaseAdView.this.onDialogDismiss();
        }
    };
    /**
     * Player callback that drives reward, countdown, stall detection and show reporting while the
     * video plays.
     */
    MediaCallback playerListener = new MediaCallback() {//媒体播放回调接口
        //视频播放结束
        @Override
        public void onVideoCompletion() {
            //视频播放结束函数
            BaseAdView.this.onVideoEnd();
        }

        // Called on each progress tick with the position and duration in milliseconds. Each tick
        // counts toward the stall check, and each tick updates the reward, countdown and near-end
        // states.
        @Override
        public void onVideoProgress(int position, int duration) {
            long diff;
            BaseAdView.this.currentPosition = position;
            BaseAdView.this.durationMillis = duration;
            // Worked example: with duration 30000 and position 29600, diff is 400. That is within
            // 500, so events are blocked near the end, and a single delayed task re-enables them
            // after 500 ms.
            diff = duration - position;
            if (diff <= 500L) {
                BaseAdView.disableEventsStatic(BaseAdView.this);
                if (!stallHandled) {
                    stallHandled = true;
                    BaseAdView.this.postDelayed(delayedRunnable, 500L);
                }
            }
            // Ticks are counted in elapsedTicks. With the default interval of 5, the stall check
            // runs on ticks 5, 10, 15 and so on.
            BaseAdView.setElapsedTicks(BaseAdView.this, BaseAdView.getElapsedTicks(BaseAdView.this) + 1);
            // every few ticks, a position that has not moved by a second counts as a stalled video
            if (BaseAdView.getElapsedTicks(BaseAdView.this) % BaseAdView.getCheckIntervalTicks(BaseAdView.this) == 0) {
                if (Math.abs(BaseAdView.getLastProgressMillis(BaseAdView.this) - position) < 1000L) {
                    // Stall path: playback stops, the media listener gets error 40221, the video
                    // view is marked as stalled, and the ad ends through bindAdInfo. The return
                    // skips the reward and countdown updates for this tick.
                    BaseAdView.this.stopVideoAndCleanup();
                    if (BaseAdView.this.mediaListener != null) {
                        BaseAdView.this.mediaListener.onVideoError(new VivoAdError(40221, StringDecoderB.decode(new byte[]{}, 221)));
                    }

                    if (BaseAdView.this.videoView != null) {
                        BaseAdView.this.videoView.onStall();
                    }

                    BaseAdView.applyPlayStateAndCloseAd(BaseAdView.this, BaseAdView.this.adInfo);
                    return;
                }
                // The position moved at least a second, so this sample becomes the baseline for
                // the next check.
                BaseAdView.setLastProgressMillis(BaseAdView.this, position);
            }
            // Integer seconds are compared with the lock time. With a threshold of 30, the reward
            // fires at the first tick with position 30000 or more.
            if (!BaseAdView.this.rewardVerified && position / 1000L >= BaseAdView.getRewardThresholdSeconds(BaseAdView.this)) {
                BaseAdView.this.rewardVerified = true;
                if (BaseAdView.this.rewardAdListener != null) {
                    BaseAdView.this.rewardAdListener.onRewardVerify();
                }
                BaseAdView.this.showEndCardView();
            }
            if (!BaseAdView.this.rewardVerified) {
                // Called with the countdown and the elapsed seconds. The text shows their
                // difference, so with a countdown of 30 and position 12000 it shows 18.
                BaseAdView.this.updateProgressText(BaseAdView.getCountdownSeconds(BaseAdView.this), position / 1000L);
            }
            // Near-end check adds one second to the position. With duration 30000 and 80 percent,
            // it fires once position + 1000 exceeds 24000, that is past position 23000. It then
            // shows either the end-card text or the countdown, depending on the reward.
            if (!BaseAdView.isVideoEnded(BaseAdView.this) && (float) (position + 1000L) / duration > BaseAdView.getProgressThresholdPercent(BaseAdView.this) / 100.0F) {
                BaseAdView.setVideoEnded(BaseAdView.this, true);
                if (BaseAdView.this.rewardVerified) {
                    BaseAdView.this.showEndCardView();
                } else {
                    BaseAdView.this.showCountdownView();
                }
            }
        }

        // Any non-zero state makes the player prepare again. Without window focus the prepare is
        // deferred through pendingResume until onWindowFocusChanged.
        @Override
        public void onStateChanged(int playState) {
            if (BaseAdView.this.videoView != null && playState != 0) {
                if (BaseAdView.isWindowFocused(BaseAdView.this)) {
                    BaseAdView.this.videoView.prepare();
                } else {
                    BaseAdView.setPendingResume(BaseAdView.this, true);
                }
            }
        }

        // On an error the ad is treated as near its end and input is blocked, so onResume stays
        // inert. Events are enabled so the close action still works. Tick count is taken from the
        // view's progress count. If there is no network, a resume is queued.
        @Override
        public void onVideoError(int errCode, int errExtra, String errMsg) {
            BaseAdView.setVideoEnded(BaseAdView.this, true);
            BaseAdView.setInputBlocked(BaseAdView.this, true);
            BaseAdView.enableEvents(BaseAdView.this);
            BaseAdView.this.showEndCardView();
            if (BaseAdView.this.mediaListener != null) {
                BaseAdView.this.mediaListener.onVideoError(new VivoAdError(ResultCodes.decodeCodeA(errCode), errMsg));
            }

            if (BaseAdView.this.videoView != null) {
                BaseAdView.setElapsedTicks(BaseAdView.this, BaseAdView.this.videoView.getProgressCount());
            }

            if (!NetworkUnit.isNetConnected(BaseAdView.this.getContext())) {
                BaseAdView.setPendingResume(BaseAdView.this, true);
            }
            AdReportHelper2.reportVideoError(BaseAdView.this.adInfo, 1, BaseAdView.this.sourceAppend, BaseAdView.this.requestId);
        }

        // The interrupted flag makes the interrupt report go out at most once, with the played
        // time, or 0 when the video view is gone.
        @Override
        public void onInterrupted() {
            if (!BaseAdView.isInterrupted(BaseAdView.this)) {
                BaseAdView.setInterrupted(BaseAdView.this, true);
                long playTime = BaseAdView.this.videoView == null ? 0L : BaseAdView.this.videoView.getPlayedTime();
                AdReportHelper2.reportVideoInterrupt(BaseAdView.this.adInfo, BaseAdView.this.sourceAppend, BaseAdView.this.requestId, String.valueOf(AdConstants.DEFAULT_TYPE), playTime, BaseAdView.getLandingUrl(BaseAdView.this));
            }
        }

        // Order on start: the cover is hidden, the media listener and the reward listener are
        // notified, a zero lock time grants the reward at once, start reports go out, showMode 2
        // reports the show, then the tip and the 100 ms progress timer start.
        @Override
        public void onVideoStart() {
            if (BaseAdView.this.videoView != null) {
                BaseAdView.this.videoView.hideCover();
            }

            if (BaseAdView.this.mediaListener != null) {
                BaseAdView.this.mediaListener.onVideoStart();
                BaseAdView.this.mediaListener.onVideoPlay();
            }

            if (BaseAdView.getShowMode(BaseAdView.this) == 0 && BaseAdView.this.rewardAdListener != null) {
                BaseAdView.this.rewardAdListener.onAdShow();
            }

            if (!BaseAdView.this.rewardVerified && BaseAdView.getRewardThresholdSeconds(BaseAdView.this) == 0) {
                BaseAdView.this.rewardVerified = true;
                if (BaseAdView.this.rewardAdListener != null) {
                    BaseAdView.this.rewardAdListener.onRewardVerify();
                }
                BaseAdView.this.showEndCardView();
            }
            AdReportHelper2.reportVideoStart(BaseAdView.this.adInfo, BaseAdView.this.sourceAppend, BaseAdView.this.requestId, String.valueOf(AdConstants.DEFAULT_TYPE));
            // VIDEO_START scene report goes out once per view. The report on the line before goes
            // out on every start.
            if (!BaseAdView.isStartReported(BaseAdView.this)) {
                BaseAdView.setStartReported(BaseAdView.this, true);
                AdReportHelper.report(BaseAdView.this.adInfo, AdScene.VIDEO_START, BaseAdView.this.sourceAppend, null);
            }
            if (BaseAdView.getShowMode(BaseAdView.this) == 2) {
                BaseAdView.triggerVideoStart(BaseAdView.this);
            }
            BaseAdView.this.updateTipText();
            BaseAdView.runProgressTimer(BaseAdView.this);
        }

        @Override
        public void onVideoResume() {
            if (BaseAdView.this.mediaListener != null) {
                BaseAdView.this.mediaListener.onVideoPlay();
            }
        }
        @Override
        public void onVideoPause() {
            if (BaseAdView.this.mediaListener != null) {
                BaseAdView.this.mediaListener.onVideoPause();
            }
        }
        // After prepare, the countdown is computed, shown with zero elapsed seconds, and template
        // events are accepted from then on.
        @Override
        public void onVideoPrepared() {
            BaseAdView.refreshCountdown(BaseAdView.this);
            BaseAdView.this.updateProgressText(BaseAdView.getCountdownSeconds(BaseAdView.this), 0L);
            BaseAdView.enableEvents(BaseAdView.this);
        }
        // Field of the anonymous listener. It keeps the near-end re-enable task to at most one per
        // listener.
        private boolean stallHandled = false;

        private Runnable delayedRunnable = new Runnable() {
            @Override
            public void run() {
                BaseAdView.enableEvents(BaseAdView.this);
            }
        };
    };
    UnifiedVivoRewardVideoAdListener rewardAdListener;
    /**
     * FeedbackDialog callback. It uses the same pause and resume pair as the platform dialog
     * listeners.
     */
    private FeedbackDialog.DialogCallback dialogListener = new FeedbackDialog.DialogCallback() {
        @Override
        public void dismiss() {
            BaseAdView.this.onDialogDismiss();
        }

        @Override
        public void onShow() {
            BaseAdView.this.onDialogShow();
        }
    };
    MediaListener mediaListener;
    /**
     * Removes itself on the first pre-draw, so it runs once per attach. onAttachedToWindow adds it
     * again, so a view that is attached again reports again for showMode 3.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            BaseAdView.this.getViewTreeObserver().removeOnPreDrawListener(BaseAdView.getPreDrawListener(BaseAdView.this));
            if (BaseAdView.getShowMode(BaseAdView.this) == 3) {
                BaseAdView.triggerVideoStart(BaseAdView.this);
            }
            return true;
        }
    };

    /**
     * renderType 45 turns on landscapeMode, which later changes how the bottom bar callbacks
     * behave. The panel, tip and bottom bar are created here, before bindData fills them.
     */
    public BaseAdView(Context context, AdContainer viewProvider, int renderType) {
        super(context);

        this.context = context;
        this.viewProvider = viewProvider;
        this.renderType = renderType;
        this.landscapeMode = renderType == 45;
        this.tipView = new TipView(context);
        this.popupDialog = new BasicPanelView(context);
        this.bottomBar = new AdViewBinder(context);
    }

    /**
     * This and the static helpers below only read, write or forward private state for the
     * anonymous listeners and the timer task. They hold no logic of their own.
     */
    public static boolean isCloseAllowed(BaseAdView obj) {
        return obj.closeAllowed;
    }

    public static int getCountdownSeconds(BaseAdView obj) {
        return obj.countdownSeconds;
    }

    public static void enableEvents(BaseAdView obj) {
        obj.allowEvents();
    }

    public static int getShowMode(BaseAdView obj) {
        return obj.showMode;
    }

    public static int getRewardThresholdSeconds(BaseAdView obj) {
        return obj.rewardThresholdSeconds;
    }

    public static boolean isStartReported(BaseAdView obj) {
        return obj.startReported;
    }

    public static void triggerVideoStart(BaseAdView obj) {
        obj.reportVideoStart();
    }

    public static void runProgressTimer(BaseAdView obj) {
        obj.startProgressTimer();
    }

    public static boolean isVideoEnded(BaseAdView obj) {
        return obj.nearEnd;
    }

    public static void disableEventsStatic(BaseAdView obj) {
        obj.disableEvents();
    }
    public static int getElapsedTicks(BaseAdView obj) {
        return obj.elapsedTicks;
    }
    public static int getCheckIntervalTicks(BaseAdView obj) {
        return obj.checkIntervalTicks;
    }

    public static long getLastProgressMillis(BaseAdView obj) {
        return obj.stallCheckMillis;
    }

    public static int getProgressThresholdPercent(BaseAdView obj) {
        return obj.progressThresholdPercent;
    }

    public static boolean isWindowFocused(BaseAdView obj) {
        return obj.windowFocused;
    }

    public static boolean isInterrupted(BaseAdView obj) {
        return obj.interrupted;
    }

    public static String getLandingUrl(BaseAdView obj) {
        return obj.landingUrl;
    }

    public static void setupTimedReward(BaseAdView obj) {
        obj.setupRewardTimer();
    }

    public static ScheduledExecutorService getCountdownExecutor(BaseAdView obj) {
        return obj.countdownExecutor;
    }
    public static String getReportId(BaseAdView obj) {
        return obj.reportId;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(BaseAdView obj) {
        return obj.preDrawListener;
    }
    public static Context getAppContext(BaseAdView obj) {
        return obj.context;
    }
    public static boolean isLandscapeMode(BaseAdView obj) {
        return obj.landscapeMode;
    }

    public static void requestDismiss(BaseAdView obj) {
        obj.dismissAdView();
    }

    public static void refreshCountdown(BaseAdView obj) {
        obj.updateCountdown();
    }

    /**
     * Reports the show: notifies the reward listener, stamps the start time into the view tag and
     * the ad, reports the show with the view's global bounds, then initialises the native module.
     * showMode 1, 2 and 3 each reach it from a different trigger.
     */
    private void reportVideoStart() {
        if (null != rewardAdListener) {
            rewardAdListener.onAdShow();
        }
        startTimeMillis = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(startTimeMillis));
        adInfo.setLastTime(startTimeMillis);
        adInfo.setReportTime(startTimeMillis);

        AdReportHelper2.reportShow(adInfo, sourceAppend, requestId, String.valueOf(AdConstants.DEFAULT_TYPE), 1, reportId, showMode);
        int[] rect = AdViewUtils.getGlobalBounds(this);
        AdReportHelper.report(adInfo, AdScene.SHOW, rect[0], rect[1], rect[2], rect[3], sourceAppend, null);
        NativeInit.init();
    }

    /**
     * Back-press handler. It does nothing after the ad has finished, or without a context.
     * Otherwise it shows one of two tips, depending on whether the end-card text or the click area
     * is visible.
     */
    public void playEndCardIfNeeded() {
        if (adFinished || getContext() == null) {
            return;
        }
        String event = isEndCardVisible() ? StringDecoderB.decode(new byte[]{}, 135) : StringDecoderB.decode(new byte[]{}, 75);
        setTipText(event);
    }

    /**
     * Switches to the rewarded state: the countdown and divider get visibility 2, and the progress
     * text gets 1, the value isEndCardVisible treats as shown. Each view is set only when its
     * value differs.
     */
    public void showEndCardView() {
        if (this.countdownText != null && this.countdownText.getVisibility() != 2) {
            this.countdownText.setVisibility(2);
        }

        if (this.divider != null && this.divider.getVisibility() != 2) {
            this.divider.setVisibility(2);
        }

        if (this.progressText != null && this.progressText.getVisibility() != 1) {
            this.progressText.setVisibility(1);
        }
    }

    public void showEndCardInfo() {
        if (endCardView2 != null) {
            endCardView2.setVisibility(1);
        }
    }

    /**
     * Panel actions: 501 closes the ad without the complete flag; 502 resumes playback; 503 (needs
     * a panel action) and 505 both record a click and claim the reward; 504 skips. Show and
     * dismiss listeners pause and resume the video around the panel.
     */
    public void showInteractionDialog() {
        this.popupDialog.setPanelListener(new PanelListener() {
            @Override
            public void onPanelAction(int action, PanelAction panelAction, ClickType clickType) {
                AdInfo adInfo = BaseAdView.this.adInfo;
                switch (action) {
                    case 501:
                        BaseAdView.requestDismiss(BaseAdView.this);
                        break;
                    case 502:
                        BaseAdView.this.onResume();
                        break;
                    case 503:
                        if (adInfo != null && panelAction != null) {
                            BaseAdView.this.onAdClickAt2(panelAction.getClickX(), panelAction.getClickY(), action, BaseAdView.this.adInfo, clickType);
                        }
                        break;
                    case 504:
                        if (adInfo != null) {
                            BaseAdView.this.onSkip();
                        }
                        break;
                    case 505:
                        if (adInfo != null) {
                            BaseAdView.this.onAdClickAt(panelAction.getClickX(), panelAction.getClickY(), action, adInfo, clickType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.popupDialog.setOnDismissListener(this.dismissListener);
        this.popupDialog.setOnShowListener(this.showListener);
        this.popupDialog.show();
    }

    /**
     * Countdown state: the countdown text, the divider and the progress text all get visibility 1.
     */
    public void showCountdownView() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (divider != null && divider.getVisibility() != 1) {
            divider.setVisibility(1);
        }
        if (progressText != null && progressText.getVisibility() != 1) {
            progressText.setVisibility(1);
        }
    }

    public void updateTipText() {
        if (tipView == null) {
            return;
        }
        tipView.show(StringDecoderB.decode(new byte[]{}, 177));
    }

    /**
     * Records the coordinates after the children have handled the event, so the coordinates of
     * every touch event are kept, whether or not a child used it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        lastTouchX = (int) event.getRawX();
        lastTouchY = (int) event.getRawY();
        return handled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Focus is stored for onStateChanged. A deferred prepare runs on the first gain of focus and
     * then clears its flag.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if (hasFocus && this.pendingResume && this.videoView != null) {
            this.videoView.prepare();
            this.pendingResume = false;
        }
    }

    /**
     * Returns false only for incomplete event data. Every other event returns true, whether or not
     * it matched. The action string is tested against several separate chains in turn: click
     * actions, the reason dialog, play and pause, then mute, feedback and close.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        }
        if (!canProcessEvents) {
            return true;
        }
        String action = VafLayoutUtils.getActionValue(eventData.mVB);
        int rawX = eventData.rawX;
        int rawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;
        String msg = StringDecryptor.decrypt2(new byte[]{}, 32) + action + StringDecoderB.decode(new byte[]{}, 104) + eventData.mView.getVisibility() + StringDecoderB.decode(new byte[]{}, 137) + eventData.mVB.getVisibility();
        VOpenLog.d(StringDecryptor.decrypt2(new byte[]{}, 209), msg);
        // Matching click action: the auto-download flag and an optional extension value from the
        // JSON action parameter go to handleClick. A JSON parse failure is logged and leaves the
        // extension empty.
        if (StringDecoderB.decode(new byte[]{}, 83).equals(action)) {
            boolean autoDl = eventData.mVB.isAutoDL();
            String adClickExt = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String sourceParams = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(sourceParams)) {
                    try {
                        JSONObject json = new JSONObject(sourceParams);
                        adClickExt = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 9), json);
                    } catch (Exception ex) {
                        String errMsg = "" + ex.getMessage();
                        AdLogger.e(StringDecryptor.decrypt2(new byte[]{}, 253), errMsg);
                    }
                }
            }
            handleClick(null, new ClickInfo().setSilentDownload(autoDl).setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ClickType.CLICK), adClickExt, reportId, adClickHandler);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            eventData.mVB.isAutoDL();
            String adClickExt = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                    adClickExt = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 35), json);
                } catch (Exception ex) {
                    String errMsg = StringDecryptor.decrypt2(new byte[]{}, 137) + ex.getMessage();
                    AdLogger.e(StringDecryptor.decrypt2(new byte[]{}, 96), errMsg);
                }

            }
            ClickInfo clickInfo = new ClickInfo()
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setX(x)
                    .setY(y)
                    .setResult(ratioPlaceholder).setToken(sourceAppend).setPlatformName(requestId).setScene(1).setClickType(ClickType.CLICK);
            AdReportHelper2.reportClick(adInfo, clickInfo, adClickExt, String.valueOf(AdConstants.DEFAULT_TYPE), StringDecoderB.decode(new byte[]{}, 98), -1, reportId);
        }

        // The reason dialog opens only while the trigger image has visibility 1. Parameter type 2
        // maps to 80, type 3 to 48, anything else to 17. If parsing fails, values already read are
        // kept, otherwise 17 and 0. The event is then consumed.
        if (StringDecoderB.decode(new byte[]{}, 179).equals(action)) {
            if (dialogTriggerImage != null && dialogTriggerImage.getVisibility() == 1) {
                int type = 17;
                float value = 0.0F;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                        type = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{55, 73, 88, 107, 105, 79, 101, 65, 122, 75, 80, 65, 111, 100, 87, 56, 48, 55, 48, 61, 10}, 136), json);
                        if (type == 2) {
                            type = 80;
                        } else if (type == 3) {
                            type = 48;
                        } else {
                            type = 17;
                        }
                        value = JsonParserUtil.getFloat(StringDecryptor.decrypt2(new byte[]{}, 156), json);
                    } catch (Exception ex) {
                        String errMsg = StringDecoderB.decode(new byte[]{}, 72) + ex.getMessage();
                        AdLogger.e(StringDecryptor.decrypt2(new byte[]{}, 203), errMsg);
                    }
                }
                new ReasonDialog.Builder(context).setAdInfo(adInfo).setSource(sourceAppend).setOnShowListener(showListener).setOnDismissListener(dismissListener).showAt(type, value);
            }
            return true;
        }
        // Play and pause find the named PlayProgress in the event's own container, not the
        // videoView field.
        if (StringDecoderB.decode(new byte[]{}, 217).equals(action)) {
            ViewBase videoDisplay12 = eventData.mContainer.getVirtualView();
            if (videoDisplay12 != null) {
                ViewBase videoDisplay13 = videoDisplay12.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 212));
                if (videoDisplay13 instanceof PlayProgress) {
                    ((PlayProgress) videoDisplay13).play();
                }
            }
        } else if (StringDecoderB.decode(new byte[]{}, 196).equals(action)) {
            ViewBase videoDisplay14 = eventData.mContainer.getVirtualView();
            if (videoDisplay14 != null) {
                ViewBase videoDisplay15 = videoDisplay14.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 169));
                if (videoDisplay15 instanceof PlayProgress) {
                    ((PlayProgress) videoDisplay15).pause();
                }
            }
        }

        // Mute toggles the shared muted flag and the named player, and the sound frame image
        // follows. While actionsEnabled is false the event is consumed with no effect.
        if (StringDecryptor.decrypt2(new byte[]{}, 247).equals(action)) {
            if (!actionsEnabled) {
                return true;
            }
            ViewBase virtualView = eventData.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase videoDisplay = virtualView.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 34));
                if (videoDisplay instanceof PlayProgress) {
                    muted = !muted;
                    ((PlayProgress) videoDisplay).setMute(muted);
                    ViewBase soundView = virtualView.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 213));
                    if (soundView instanceof FrameImageView) {
                        FrameImageView frameImage = (FrameImageView) soundView;
                        if (muted) {
                            frameImage.showFirstFrame();
                        } else {
                            frameImage.showSecondFrame();
                        }
                    }
                }
            }
        } else if (StringDecoderB.decode(new byte[]{}, 143).equals(action)) {
            AdReportHelper2.reportFeedbackClick(adInfo, sourceAppend);
            showDialogAt(1);
        } else if (StringDecoderB.decode(new byte[]{}, 39).equals(action)) {
            AdReportHelper2.reportFeedbackClick(adInfo, sourceAppend);
            showDialogAt(0);
        } else if (StringDecoderB.decode(new byte[]{}, 41).equals(action)) {
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 128), StringDecoderB.decode(new byte[]{}, 136));
            handleCloseAction();
        } else if (StringDecryptor.decrypt2(new byte[]{}, 106).equals(action)) {
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 200), StringDecryptor.decrypt2(new byte[]{}, 189));
            onCloseClick();
        }

        return true;
    }

    /**
     * Updates the flag, the sound icon frame (first frame when muted) and the player. Each part is
     * skipped if its view is absent.
     */
    @Override
    public void setMute(boolean mute) {
        muted = mute;
        if (soundToggleView != null) {
            if (mute) {
                soundToggleView.showFirstFrame();
            } else {
                soundToggleView.showSecondFrame();
            }
        }
        if (videoView != null) {
            videoView.setMute(muted);
        }
    }

    public static void applyPlayStateFor(BaseAdView p0, boolean skipped, int scene) {
        p0.applyPlayStateInternal(skipped, scene);
    }

    /**
     * This and the similar static setters store the value and return it unchanged.
     */
    public static boolean setVideoEnded(BaseAdView ctx, boolean value) {
        ctx.nearEnd = value;
        return value;
    }

    public static boolean setInputBlocked(BaseAdView ctx, boolean p1) {
        ctx.inputBlocked = p1;
        return p1;
    }

    public static boolean setPendingResume(BaseAdView baseAdView, boolean p1) {
        baseAdView.pendingResume = p1;
        return p1;
    }

    public static boolean setRewardPending(BaseAdView ctx, boolean value) {
        ctx.rewardPending = value;
        return value;
    }

    public static boolean setInterrupted(BaseAdView baseAdView, boolean p1) {
        baseAdView.interrupted = p1;
        return p1;
    }

    public static boolean setPausedByUser(BaseAdView baseAdView, boolean p1) {
        baseAdView.pausedByUser = p1;
        return p1;
    }

    public static boolean setReportedClose(BaseAdView baseAdView, boolean p1) {
        baseAdView.reportedClose = p1;
        return p1;
    }

    /**
     * Polls every 100 ms on a single-thread executor, so the task runs off the main thread. On the
     * first tick with a positive position, showMode 0 starts the timed exposure and showMode 1
     * reports the show, then the executor shuts itself down.
     */
    private void startProgressTimer() {
        this.countdownExecutor = new ScheduledThreadPoolExecutor(1);
        this.countdownExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int curPos = BaseAdView.this.videoView == null ? (int) BaseAdView.this.currentPosition : BaseAdView.this.videoView.getCurrentPosition();
                if (curPos > 0) {
                    if (BaseAdView.getShowMode(BaseAdView.this) == 0) {
                        BaseAdView.setupTimedReward(BaseAdView.this);
                    }
                    if (BaseAdView.getShowMode(BaseAdView.this) == 1) {
                        BaseAdView.triggerVideoStart(BaseAdView.this);
                    }
                    BaseAdView.getCountdownExecutor(BaseAdView.this).shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Ends the ad as not complete, which closeAdView reports with close code 7.
     */
    private void dismissAdView() {
        closeAdView(false);
    }

    private void allowEvents() {
        canProcessEvents = true;
    }

    /**
     * Grants the reward if it has not been granted yet. Returns true only when it granted it and a
     * reward listener received onRewardVerify.
     */
    private boolean claimRewardOnce() {
        boolean notified = false;
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVerify();
                notified = true;
            }
            showEndCardView();
        }
        return notified;
    }

    /**
     * True when the progress text has visibility 1 or the bottom bar reports its click area as
     * shown.
     */
    private boolean isEndCardVisible() {
        if (this.progressText != null) {
            if (this.progressText.getVisibility() == 1)
                return true;
        }
        if (this.bottomBar.isClickAreaShown()) {
            return true;
        }
        return false;
    }

    /**
     * Close routing. In interactive mode: rewarded closes, unrewarded pauses and shows the panel.
     * Otherwise: rewarded ends the ad, near-end or blocked pauses and shows the panel, and the
     * rest end the ad through bindAdInfo.
     */
    private void resolveDismissPath() {
        if (interactiveMode) {
            if (rewardVerified) {
                dismissAdView();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showInteractionDialog();
            }
        } else if (rewardVerified) {
            stopVideoAndCleanup();
            bindAdInfo(adInfo);

        } else if (nearEnd || inputBlocked) {
            if (videoView != null) {
                videoView.pause();
            }
            showInteractionDialog();

        } else {
            stopVideoAndCleanup();
            bindAdInfo(adInfo);
        }
    }

    /**
     * Starts the exposure report. Without a config, or with position index 0, the exposure goes
     * out at once. Otherwise it is queued in TaskQueue under startTimeMillis with a delay of index
     * minus 100 ms, never below 0. Index 1500 gives 1400 ms; index 50 gives 0.
     */
    private void setupRewardTimer() {
        AdConfig config = adInfo.getPlayConfig();
        AdReportHelper2.reportExposeStart(adInfo, sourceAppend, requestId, String.valueOf(AdConstants.DEFAULT_TYPE), 1, reportId);

        if (config == null || config.getPositionIndex() == 0) {
            AdReportHelper2.reportExpose(adInfo, sourceAppend, requestId, String.valueOf(AdConstants.DEFAULT_TYPE), 1, reportId, -1);
            int[] rect1 = AdViewUtils.getGlobalBounds(this);
            AdReportHelper.report(adInfo, AdScene.SHOW, rect1[0], rect1[1], rect1[2], rect1[3], sourceAppend, null);
            return;
        }

        long index = config.getPositionIndex();

        long delay = 0L;
        if (index > 0L) {
            delay = index - 100L;
            if (delay <= 0L) delay = 0L;
        }
        startTimeMillis = System.currentTimeMillis();

        setTag(538120228, Long.valueOf(startTimeMillis));
        adInfo.setLastTime(startTimeMillis);
        adInfo.setReportTime(startTimeMillis);
        // A PanelView gets the same start time, so its own timing matches the exposure.
        if (popupDialog instanceof PanelView) {
            ((PanelView) popupDialog).setShowTime(startTimeMillis);
        }

        TaskQueue.getInstance().schedule(startTimeMillis, new SafeRunnable() {
            @Override
            public void safelyRun() {

                AdReportHelper2.reportExpose(adInfo, sourceAppend, requestId, String.valueOf(AdConstants.DEFAULT_TYPE), 1, BaseAdView.getReportId(BaseAdView.this), -1);
                int[] rect = AdViewUtils.getGlobalBounds(BaseAdView.this);
                AdReportHelper.report(adInfo, AdScene.SHOW, rect[0], rect[1], rect[2], rect[3], sourceAppend, null);
            }
        }, delay, adInfo);
    }

    /**
     * Completion path: grants a missing reward, notifies the media listener, reports completion
     * with the view's position and duration (or the cached values), sends the one-time complete
     * report, stops playback and ends the ad.
     */
    public void onVideoEnd() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVerify();
            }
            showEndCardView();
        }

        if (this.mediaListener != null) {
            this.mediaListener.onVideoCompletion();
        }

        int cur = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        int duration = videoView == null ? (int) durationMillis : videoView.getDuration();
        AdReportHelper2.reportVideoComplete(this.adInfo, cur, duration, 1, sourceAppend, requestId);
        if (!completeReported) {
            completeReported = true;
            AdReportHelper.report(this.adInfo, AdScene.VIDEO_COMPLETE, sourceAppend, null);
        }
        stopVideoAndCleanup();
        bindAdInfo(adInfo);
    }

    /**
     * Dismisses the tip view. stopVideoAndCleanup calls it before stopping the video.
     */
    public void releaseDialog() {
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    public void handleCloseAction() {
        resolveDismissPath();
    }

    /**
     * Clears the flag before onResume, because onResume returns early while dialogShowing is true.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        onResume();
    }

    public void onSkip() {
        dismissAdView();
    }

    public void onDialogShow() {
        dialogShowing = true;
        onPause();
    }

    /**
     * For a template ad that has not asked to close, the first close resumes video and shake,
     * shows the end-card view and hides the bottom bar root. Otherwise the shake stops, the ad
     * closes as complete and a skip is reported. Exceptions are logged.
     */
    public void onCloseClick() {
        try {
            if (!closeRequested && closeAllowed) {
                if (interactionView != null) {
                    interactionView.resumeShake();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showEndCardInfo();
                bottomBar.hideRootView();
            } else {
                if (interactionView != null) {
                    interactionView.stopShake();
                }
                closeAdView(true);
                AdReportHelper2.reportSkip(adInfo, sourceAppend);
            }
        } catch (Exception ex) {
            String msg = StringDecryptor.decrypt2(new byte[]{}, 56) + ex.getMessage();
            AdLogger.e(StringDecryptor.decrypt2(new byte[]{}, 185), msg);
        }
    }

    public void hideEndCardView() {
        if (endCardView2 != null) {
            endCardView2.setVisibility(2);
        }
    }

    /**
     * Shared teardown for the end, stall and close paths. It re-enables actions, dismisses the
     * tip, stops the video and shuts down the progress executor. Each step checks for a missing
     * object, and a shutdown exception is ignored.
     */
    public void stopVideoAndCleanup() {
        this.actionsEnabled = true;
        releaseDialog();

        if (videoView != null) {
            videoView.stop();
        }

        try {
            if (this.countdownExecutor != null) {
                this.countdownExecutor.shutdown();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Clearing videoView makes later position reads fall back to currentPosition and
     * durationMillis.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    public static boolean setStartReported(BaseAdView view, boolean val) {
        view.startReported = val;
        return val;
    }

    public static long setLastProgressMillis(BaseAdView view, long val) {
        view.stallCheckMillis = val;
        return val;
    }

    /**
     * Countdown is the shorter of the video length in whole seconds and the lock time. A 45000 ms
     * video with threshold 30 gives 30; a 15000 ms video gives 15.
     */
    private void updateCountdown() {
        if (videoView != null) {
            countdownSeconds = Math.min(videoView.getDuration() / 1000, rewardThresholdSeconds);
        }
    }

    /**
     * Reports the interaction values (zero without an interaction view), stops playback, cancels
     * the queued exposure, destroys the bottom bar ad and releases the view provider.
     */
    @Override
    public void destroy() {
        double interactionDuration;
        double interactionRate;
        double endCardDuration;
        if (interactionView != null) {
            interactionDuration = interactionView.stopShake();
            interactionRate = interactionView.getTouchValue();
            endCardDuration = interactionView.stopShake();
        } else {
            interactionDuration = 0.0D;
            interactionRate = 0.0D;
            endCardDuration = 0.0D;
        }

        AdReportHelper2.reportInteraction(adInfo, sourceAppend, interactionDuration, interactionRate, endCardDuration);
        stopVideoAndCleanup();
        TaskQueue.getInstance().cancel(startTimeMillis);
        bottomBar.destroyAd();

        if (viewProvider != null) {
            viewProvider.release();
        }

    }

    @Override
    public void onBackPressed() {
        playEndCardIfNeeded();
    }

    /**
     * Pauses the video and the bottom bar. setSoundOn(true) is passed whatever the muted flag is.
     */
    @Override
    public void onPause() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
        this.bottomBar.pausePlay();
        this.bottomBar.setSoundOn(true);
    }

    /**
     * Skipped while a dialog is showing or input is blocked. A queued resume stops the player and
     * seeks to pendingPosition. If the bottom bar root is hidden, the video resumes; otherwise the
     * bottom bar resumes with the current mute state.
     */
    @Override
    public void onResume() {
        if (this.dialogShowing || this.inputBlocked) {
            return;
        }

        if (this.pendingResume && this.videoView != null) {
            this.pendingResume = false;
            this.videoView.stop();
            this.videoView.seekTo(this.pendingPosition);
        }

        if (!this.bottomBar.isRootViewShown()) {
            if (this.videoView != null) {
                this.videoView.resume();
            }
            return;
        }
        this.bottomBar.resumeAd();
        this.bottomBar.setSoundOn(muted);
    }

    public static long setPendingPosition(BaseAdView p0, long p1) {
        p0.pendingPosition = p1;
        return p1;
    }
    public static void applyPlayStateAndClose(BaseAdView p0, boolean p1, int p2) {
        p0.applyPlayState(p1, p2);
    }
    public static int setElapsedTicks(BaseAdView p0, int p1) {
        p0.elapsedTicks = p1;
        return p1;
    }
    /**
     * Pauses the ad in place and shows the bottom bar. With a positive wait time, the bar first
     * shows the click area or the ad content (by the pausedByUser and reportedClose flags), then
     * loading with the scene as progress, and posts the click area after wait times 1000 ms: 3
     * gives 3000 ms.
     */
    private void applyPlayStateInternal(boolean closeRequested, int skipSrc) {
        try {
            this.closeRequested = closeRequested;
            // When a close was requested the video is left running; otherwise it is paused so the
            // web page or click area can take over.
            if (!closeRequested && this.videoView != null) {
                this.videoView.pause();
            }

            if (this.interactionView != null) {
                this.interactionView.pause();
            }

            if (this.bottomBar != null) {
                if (this.endCardDelaySeconds > 0L) {
                    if (!this.pausedByUser && this.reportedClose) {
                        this.bottomBar.showClickArea();
                    } else {
                        this.bottomBar.showAdContent();
                    }
                    hideEndCardView();
                    this.bottomBar.showLoading();
                    this.bottomBar.setProgress(skipSrc);
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseAdView.this.bottomBar.showClickArea();
                        }
                    }, this.endCardDelaySeconds * 1000L);
                } else {
                    hideEndCardView();
                    this.bottomBar.showLoading();
                    this.bottomBar.setProgress(skipSrc);
                    this.bottomBar.showClickArea();
                }
            }
        } catch (Exception ex) {
            String msg = StringDecryptor.decrypt2(new byte[]{}, 124) + ex.getMessage();
            AdLogger.e(StringDecoderB.decode(new byte[]{}, 21), msg);
        }
    }
    public static void applyPlayStateAndCloseAd(BaseAdView p0, AdInfo p1) {
        p0.bindAdInfo(p1);
    }
    /**
     * Opens the landing web view. The return counts as resumable when not closing and the video
     * failed or completed. The reason string depends on completion without an error. The current
     * position, or the cached one, is passed along.
     */
    private void applyPlayState(boolean closeRequested, int skipSrc) {
        String durationVal = StringDecoderB.decode(new byte[]{}, 95);
        boolean resumeOnReturn = !closeRequested && (this.inputBlocked || this.completeReported);
        String closeReason = this.completeReported && !this.inputBlocked ? StringDecryptor.decrypt2(new byte[]{}, 218) : durationVal;

        int durationMs = this.videoView == null ? (int) this.currentPosition : this.videoView.getCurrentPosition();
        AdIntentLauncher.startWebViewWithType(this.context, this.adInfo, false, false, this.backUrlInfo, this.sourceAppend, -1, 1, this.adStyle, resumeOnReturn, closeReason, durationMs, closeRequested, skipSrc);
    }
    /**
     * Order: the listener's onAdClose, then the close report (code 7 for not complete, 16 with a
     * reason string for complete), then the queued exposure is cancelled, playback is cleaned up
     * and the hosting activity is finished.
     */
    public void closeAdView(boolean complete) {
        if (rewardAdListener != null) {
            rewardAdListener.onAdClose();
        }

        int positionMs = videoView == null ? 0 : videoView.getCurrentPosition();
        if (!complete) {
            AdReportHelper2.reportClose(adInfo, sourceAppend, requestId, 1, positionMs, 7);
        } else {
            String skippedVal = StringDecoderB.decode(new byte[]{}, 75);
            if (completeReported && !inputBlocked) {
                skippedVal = StringDecryptor.decrypt2(new byte[]{}, 148);
            }
            AdReportHelper2.reportCloseWithReason(adInfo, sourceAppend, requestId, -1, positionMs, 16, skippedVal, -1, null);
        }

        TaskQueue.getInstance().cancel(startTimeMillis);
        stopVideoAndCleanup();
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Caches the title text and image from the header area. The title starts as the button text.
     * When the disk cache holds no icon under the app name, a prefix is added from the category,
     * cut to 4 characters if it has multi-byte characters, otherwise to 8. Example: "Shopping
     * Mall" plus "Get" gives "ShoppingGet".
     */
    private void bindHeaderViews(ViewBase root, AdInfo adInst, Context ctx) {
        ViewBase headerArea = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 248));
        if (headerArea != null) {
            ViewBase titleTextBase = headerArea.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 108));
            if (titleTextBase instanceof NativeText) {
                titleText = (NativeText) titleTextBase;
            }

            ViewBase titleImageBase = headerArea.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 14));
            if (titleImageBase instanceof NativeImage) {
                titleImage = (NativeImage) titleImageBase;
            }
        }

        String category = adInst.getCategory();
        String buttonText = adInst.getButtonText();
        String titleName = buttonText != null ? buttonText : "";
        Bitmap appIcon = DiskCache.getInstance().getBitmap(adInst.getAppName());
        if (appIcon == null && !TextUtils.isEmpty(category)) {
            if (AdCommonUtils.containsMultiByte(category)) {
                if (category.length() > 4) {
                    category = category.substring(0, 4);
                }
            } else if (category.length() > 8) {
                category = category.substring(0, 8);
            }
            titleName = category + titleName;
        }
        setTitleAndIcon(titleName, appIcon);

        // A NativeImage in the header becomes the reason-dialog trigger that process checks. A
        // default drawable is loaded when it has no source.
        ViewBase adButtonContainer = headerArea != null ? headerArea.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 46)) : null;
        if (adButtonContainer instanceof NativeImage) {
            NativeImage adButtonImg = (NativeImage) adButtonContainer;
            dialogTriggerImage = adButtonImg;
            if (com.vivo.advv.TextUtils.isEmpty(adButtonImg.getSrc())) {
                adButtonImg.setImageDrawable(DrawableLoader.loadDrawable(ctx, StringDecoderB.decode(new byte[]{}, 43)), true);
            }
        }

        bottomBar.setTitleAndCover(titleName, appIcon);
    }

    /**
     * Order matters: fields and the panel first, then events disabled, then config values, and
     * only then bindVideoView, which reads muted and skipEnabled. muted is set up to three times;
     * with a config present, its isNoCache value wins.
     */
    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String source, int adType, int width, boolean mute) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = source;
        this.requestId = adInfo.getPlatformName();
        this.adStyle = adType;
        closeAllowed = AdInfoUtils.isNativeTemplate(adInfo);
        this.muted = mute;
        if (adInfo.getPlayConfig() != null && this.context != null) {
            // A PanelView is chosen when the config's max ad is 1 and its ad type is not 1, built
            // with the config's cache mode.
            if (adInfo.getPlayConfig().getMaxAd() == 1
                    && adInfo.getPlayConfig().getAdType() != 1) {
                this.popupDialog = new PanelView(this.context,
                        adInfo.getPlayConfig().getCacheMode());
            } else {
                this.popupDialog = new BasicPanelView(this.context);
            }
            muted = adInfo.getPlayConfig().isNoCache();
        }
        if (this.popupDialog != null) {
            this.popupDialog.bind(adInfo);
        }
        disableEvents();
        AdConfig config = adInfo.getPlayConfig();
        if (config != null) {
            interactiveMode = AdIntentLauncher.extractBit(config.getMinInterval(), 3) == 1;
            progressThresholdPercent = config.getExposureLimit();
            checkIntervalTicks = config.getGapTime();
            config.getSkipType();
            rewardThresholdSeconds = config.getLockTime();
            endCardDelaySeconds = config.getWaitTime();
            skipEnabled = config.isSkipFlag();
            showMode = config.getBufferSize();
            muted = config.isNoCache();
        }
        bottomBar.setAdData(adInfo, source, backUrlInfo, adType, width);

        bindVideoView(this.adInfo, null, this.context);
        bottomBar.setPlayingState(closeAllowed);
        bottomBar.setInteractive(landscapeMode);
        bottomBar.setSoundOn(muted);

        if (this.videoView != null) {
            this.videoView.setMute(muted);
        }

        // In landscape mode, page errors clear gestureActive and clicks are reported as area 6
        // with -999 coordinates. Otherwise an error marks pausedByUser and sends a single display
        // report per callback.
        bottomBar.setCallback(new WebCallback() {
            private boolean mWebClicked = false;

            @Override
            public void onError() {
                if (BaseAdView.isLandscapeMode(BaseAdView.this)) {
                    BaseAdView.this.gestureActive = false;
                } else {
                    BaseAdView.setPausedByUser(BaseAdView.this, true);
                    if (!mWebClicked) {
                        AdReportHelper2.reportDisplayEvent(BaseAdView.this.adInfo, StringDecryptor.decrypt2(new byte[]{}, 148), source, "");
                        mWebClicked = true;
                    }
                }
            }

            // A finished page marks gestureActive and reportedClose. applyPlayStateInternal then
            // shows the click area rather than the ad content.
            @Override
            public void onPageFinished(String url) {
                BaseAdView.this.gestureActive = true;
                BaseAdView.setReportedClose(BaseAdView.this, true);
            }

            @Override
            public void onClick(int event, boolean before, ClickType clickType) {
                if (BaseAdView.isLandscapeMode(BaseAdView.this)) {
                    ClickInfo clickInfo = new ClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999).setRatioX(0.0D).setRatioY(0.0D).setArea(6).setActionType(1).setClickType(clickType);
                    BaseAdView.this.reportClickEvent(clickInfo, false, "", -1);
                    if (BaseAdView.this.rewardAdListener != null)
                        BaseAdView.this.rewardAdListener.onAdClick();
                }
            }

            @Override
            public void onPageStarted() {
            }
        });
        bottomBar.startAd();
    }
    /**
     * Runs only for a live activity context. It fills the click info with this ad's source,
     * platform, back URL and last raw touch, sets auto install for mode 2, hands the click to
     * AdClickHandler, then reports it with click type -2.
     */
    private void openLandingPage(ClickInfo clickInfo) {
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            boolean autoInstall = clickInfo.mode == 2;
            clickInfo.setToken(sourceAppend).setPlatformName(requestId).setBackUrlInfo(this.backUrlInfo).setScene(1).setSourceType(adStyle).setRawX(this.lastTouchX).setRawY(this.lastTouchY).setRatioY(0.0D).setRatioX(0.0D).setAutoInstall(autoInstall);
            adInfo.refreshPriority();
            AdClickHandler.handleAdClick(ctx, adInfo, clickInfo);
            reportClickEvent(clickInfo, false, StringDecoderB.decode(new byte[]{}, 155), -2);
        }
    }
    /**
     * bindData passes null params, so the first two branches do nothing there. Named views are
     * looked up in the template root: end card, video, sound toggle, header, text, info, rich text
     * and interaction views. Events are registered, the view is added and the video is started
     * only when a VafContext exists.
     */
    private void bindVideoView(AdInfo adInfo, AdParams adParams, Context ctx) {
        if (adParams != null) {
            this.sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View endCard = this.viewProvider.getView();
        if (endCard instanceof IContainer) {
            ViewBase root = ((IContainer) endCard).getVirtualView();
            if (root != null) {
                endCardView2 = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 172));
                if (endCardView2 != null) {
                    endCardView2.setVisibility(1);
                }
                bottomBar.bindViews(this, root);

                ViewBase videoDisplay = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 241));
                if (videoDisplay instanceof PlayProgress) {
                    videoView = (PlayProgress) videoDisplay;
                    videoView.setCoverVisible(true);
                    AdAppDetail appDetail = adInfo.getEndPageInfo();
                    if (appDetail != null) {
                        videoView.setVideoSize(appDetail.getSize());
                        videoView.setDownloadCount(appDetail.getDownloadCount());
                    }
                    videoView.setAdId(adInfo.getAdId());
                    videoView.setConfigKey(adInfo.getConfigKey());
                    // With skip disabled, the player controls are turned off. Auto play and the
                    // mute state are set before setupVideoSource prepares the player.
                    if (!skipEnabled) {
                        videoView.setControlEnabled(false);
                    }
                    videoView.setAutoPlay(true);
                    videoView.setMute(this.muted);
                }

                // The sound toggle stays visible only for material type 4. Default icons are used
                // when either URL is empty, and frames are replaced only when both bitmaps load.
                boolean isHotSplash = AdTypeUtil.getMaterialType(adInfo) == 4;
                ViewBase frameImage = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 204));
                if (frameImage instanceof FrameImageView) {
                    soundToggleView = (FrameImageView) frameImage;
                    if (isHotSplash) {
                        String iconA = soundToggleView.getUrl();
                        String iconB = soundToggleView.getSecondaryUrl();
                        if (com.vivo.advv.TextUtils.isEmpty(iconA) || com.vivo.advv.TextUtils.isEmpty(iconB)) {
                            iconA = StringDecoderB.decode(new byte[]{}, 122);
                            iconB = StringDecryptor.decrypt2(new byte[]{}, 236);
                        }
                        Bitmap bmpA = DrawableLoader.loadBitmap(ctx, iconA);
                        Bitmap bmpB = DrawableLoader.loadBitmap(ctx, iconB);
                        if (bmpA != null && bmpB != null) {
                            soundToggleView.setFrames(new Bitmap[]{bmpA, bmpB});
                        }

                        if (muted) {
                            soundToggleView.showFirstFrame();
                        } else {
                            soundToggleView.showSecondFrame();
                        }
                    } else {
                        frameImage.setVisibility(2);
                    }
                }
                bindHeaderViews(root, adInfo, ctx);
                bindEndCardViews(root);
                bindTextViews(root, adInfo);
                bindInfoViews(root, adInfo, ctx);
                bottomBar.bindData(ctx);

                ViewBase adInfoContainer = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 121));
                if (adInfoContainer instanceof RichTextView) {
                    adInfoView = (RichTextView) adInfoContainer;
                    adInfoView.bindAd(adInfo);
                }

                bottomBar.bindDownloadAd();
                // The interaction view's URL becomes reportId, which later click reports carry.
                // The view reports clicks back through the ClickListener methods below.
                ViewBase interactionBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 101));
                if (interactionBase instanceof LottieNativeView) {
                    interactionView = (LottieNativeView) interactionBase;
                    reportId = interactionView.getUrl();
                    interactionView.setClickListener(this);
                    ViewBase motionMask = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 42));
                    interactionView.bindAd(this.adInfo, motionMask);
                }
            }
            VafContext vafContext;
            if (this.viewProvider != null &&
                    (vafContext = this.viewProvider.getVafContext()) != null) {
                vafContext.getEventManager().register(0, this);
                addView(endCard);
                setupVideoSource(adInfo);
            }
        }
    }
    /**
     * Type 505 records the click with the click handler callback, then claims the reward. Other
     * types open the landing page directly. Both notify onAdClick.
     */
    public void onAdClickAt(int x, int y, int type, AdInfo info, ClickType clickType) {
        boolean autoDownload = AdFlagUtil.isAutoDownloadForced(info);
        if (type == 505) {
            reportAndOpenAd((new ClickInfo()).setSilentDownload(autoDownload).setArea(4).setClickSource(1).setActionType(1).setX(x).setY(y).setClickType(clickType), false, type, adClickHandler);
            claimRewardOnce();
        } else {
            openLandingPage((new ClickInfo()).setSilentDownload(autoDownload).setArea(4).setClickSource(1).setActionType(1).setX(x).setY(y).setClickType(clickType));
        }
        if (this.rewardAdListener != null) {
            this.rewardAdListener.onAdClick();
        }
    }

    /**
     * End of the ad. Without a landing URL: a template ad pauses in place, an ad with isType56
     * true opens the web view and closes, and any other ad hides the end card and shows the bottom
     * bar content. With a landing URL, the web view opens and the ad closes without the complete
     * flag.
     */
    private void bindAdInfo(AdInfo adInfoData) {
        if (this.interactionView != null) {
            this.interactionView.stopShake();
        }
        this.adFinished = true;
        if (TextUtils.isEmpty(adInfoData.getLandingUrl())) {
            releaseVideoView();
            if (this.closeAllowed) {
                applyPlayStateInternal(true, 2);
            } else if (adInfoData.isType56()) {
                applyPlayState(true, 2);
                closeAdView(true);
            } else {
                if (this.endCardView2 != null) {
                    this.endCardView2.setVisibility(2);
                }
                this.bottomBar.showAdContent();
                String source = this.sourceAppend;

                AdReportHelper2.reportDisplayEvent(adInfoData, StringDecryptor.decrypt2(new byte[]{}, 70), source, "");
            }
        } else {
            releaseVideoView();
            AdIntentLauncher.startWebView(getContext(), adInfoData, false, false, this.backUrlInfo, this.sourceAppend, -1, 1, this.adStyle, false, "", -1, false);
            dismissAdView();
        }
    }

    /**
     * The progress text, divider and countdown start with visibility 2. The show methods reveal
     * them as the reward and near-end states change. Empty progress text gets a default string.
     */
    private void bindEndCardViews(ViewBase root) {
        ViewBase progressBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 238));
        if (progressBase instanceof NativeText) {
            progressBase.setVisibility(2);
            progressText = (NativeText) progressBase;
            if (com.vivo.advv.TextUtils.isEmpty(progressText.getText())) {
                progressText.setText(StringDecryptor.decrypt2(new byte[]{}, 86));
            }
        }
        ViewBase dividerBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 21));
        if (dividerBase instanceof NativeLine) {
            dividerBase.setVisibility(2);
            divider = (NativeLine) dividerBase;
        }
        ViewBase countdownBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 129));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * Without an icon, the title image gets visibility 2. An empty title leaves the title text as
     * it is.
     */
    public void setTitleAndIcon(String title, Bitmap icon) {
        if (icon != null) {
            if (titleImage != null) {
                titleImage.setBitmap(icon);
            }
        } else {
            if (titleImage != null) {
                titleImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * The rating is kept between 4 and 5: 3.2 shows as 4.0, 5.6 as 5.0. Existing template text is
     * not overwritten. Without app info, all five info views get visibility 2.
     */
    private void bindInfoViews(ViewBase root, AdInfo adInst, Context ctx) {
        AppInfo info = adInst.getDownloadInfo();
        ViewBase ratingBase = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 86));
        ViewBase scoreBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 209));
        ViewBase scoreExtraBase = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 196));
        ViewBase installBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 21));
        ViewBase iconBase = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 101));
        if (info != null) {
            // the score shown is kept between 4 and 5
            float score = info.getRatio();
            if (score < 4.0F) {
                score = 4.0F;
            }
            if (score > 5.0F) {
                score = 5.0F;
            }
            if (ratingBase instanceof RatingView) {
                ((RatingView) ratingBase).setRating(score);
            }
            if (scoreBase instanceof NativeText) {
                NativeText scoreText = (NativeText) scoreBase;
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText(String.valueOf(score));
                }
            }
            if (installBase instanceof NativeText) {
                NativeText installText = (NativeText) installBase;
                if (com.vivo.advv.TextUtils.isEmpty(installText.getText())) {
                    String installCount = info.getContent();
                    if (!com.vivo.advv.TextUtils.isEmpty(installCount)) {
                        installText.setText(installCount + StringDecoderB.decode(new byte[]{}, 83));
                    }
                }
            }
            if (iconBase instanceof NativeImage) {
                NativeImage iconImage = (NativeImage) iconBase;
                if (com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                    iconImage.setImageDrawable(DrawableLoader.loadDrawable(ctx, StringDecryptor.decrypt2(new byte[]{}, 188)), true);
                }
            }
        } else {
            if (ratingBase != null) ratingBase.setVisibility(2);
            if (scoreBase != null) scoreBase.setVisibility(2);
            if (scoreExtraBase != null) scoreExtraBase.setVisibility(2);
            if (installBase != null) installBase.setVisibility(2);
            if (iconBase != null) iconBase.setVisibility(2);
        }
    }

    /**
     * The landing URL comes from the end-page privacy URL. Playback starts only when that URL is
     * non-empty and a video view exists; the player callback is attached at the same time.
     */
    private void setupVideoSource(AdInfo adInfoData) {
        AdAppDetail videoInfo = adInfoData.getEndPageInfo();
        landingUrl = "";
        if (videoInfo != null) {
            String url = landingUrl = videoInfo.getPrivacyUrl();
            if (!TextUtils.isEmpty(url) && videoView != null) {
                videoView.setVideoSize(videoInfo.getSize());
                videoView.setDownloadCount(videoInfo.getDownloadCount());
                videoView.setAdId(adInfoData.getAdId());
                videoView.setConfigKey(adInfoData.getConfigKey());
                videoView.setMute(this.muted);
                videoView.setMediaCallback(playerListener);
                videoView.prepare();
                videoView.play();
            }
        }
        if (adInfoData.getAdType() != 9 || TextUtils.isEmpty(landingUrl)) {
            showMode = 0;
        }
    }

    /**
     * If AdTypeChecker rejects the ad, all six views get visibility 2. Otherwise empty text views
     * are filled from the app info. The third shows timestamp divided by 1024, so 2048000 shows as
     * 2000.
     */
    private void bindTextViews(ViewBase root, AdInfo adInst) {
        ViewBase view1 = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 85));
        ViewBase view2 = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 60));
        ViewBase view3 = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 96));
        ViewBase view4 = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 54));
        ViewBase view5 = root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 180));
        ViewBase view6 = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 231));

        if (!AdTypeChecker.check(adInst)) {
            if (view1 != null) view1.setVisibility(2);
            if (view2 != null) view2.setVisibility(2);
            if (view3 != null) view3.setVisibility(2);
            if (view4 != null) view4.setVisibility(2);
            if (view5 != null) view5.setVisibility(2);
            if (view6 != null) view6.setVisibility(2);
        } else {
            AppInfo info = adInst.getDownloadInfo();
            if (view1 instanceof NativeText) {
                NativeText tv1 = (NativeText) view1;
                if (com.vivo.advv.TextUtils.isEmpty(tv1.getText())) {
                    tv1.setText(info.getAppName());
                }
            }
            if (view2 instanceof NativeText) {
                NativeText tv2 = (NativeText) view2;
                if (com.vivo.advv.TextUtils.isEmpty(tv2.getText())) {
                    tv2.setText(StringDecoderB.decode(new byte[]{}, 63) + info.getLandingPage());
                }
            }
            if (view3 instanceof NativeText) {
                NativeText tv3 = (NativeText) view3;
                if (com.vivo.advv.TextUtils.isEmpty(tv3.getText())) {
                    long sizeKB = info.getTimestamp() / 1024L;
                    tv3.setText(sizeKB + StringDecryptor.decrypt2(new byte[]{}, 11));
                }
            }
            if (view4 instanceof NativeText) {
                NativeText tv4 = (NativeText) view4;
                if (com.vivo.advv.TextUtils.isEmpty(tv4.getText())) {
                    tv4.setText(StringDecryptor.decrypt2(new byte[]{}, 233));
                }
            }
            if (view5 instanceof NativeText) {
                NativeText tv5 = (NativeText) view5;
                if (com.vivo.advv.TextUtils.isEmpty(tv5.getText())) {
                    tv5.setText(StringDecoderB.decode(new byte[]{}, 27));
                }
            }
            if (view6 instanceof NativeText) {
                NativeText tv6 = (NativeText) view6;
                if (com.vivo.advv.TextUtils.isEmpty(tv6.getText())) {
                    tv6.setText(info.getSummary());
                }
            }
        }
    }
    /**
     * Builds a new feedback dialog for each request, wired to the pause and resume callback.
     */
    private void showDialogAt(int clickType) {
        if (adInfo == null) {
            return;
        }
        this.playDialog = new FeedbackDialog(getContext(), this.adInfo, this.sourceAppend);
        if (this.dialogListener != null) {
            this.playDialog.setDialogCallback(this.dialogListener);
        }
        if (this.playDialog != null && !this.playDialog.isShowing()) {
            this.playDialog.show(clickType);
        }
    }
    /**
     * Runs only for a live activity context. It fills the click info, hands it to AdClickHandler
     * with the given callback, then reports the result with the action type.
     */
    private void reportAndOpenAd(ClickInfo clickInfo, boolean skipFromDetail, int actionType, AdClickHandler.ClickCallback clickCallback) {
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            boolean autoInstall = clickInfo.mode == 2;
            clickInfo.setToken(sourceAppend).setPlatformName(requestId).setBackUrlInfo(this.backUrlInfo).setScene(1).setSourceType(adStyle).setAutoInstall(autoInstall);
            adInfo.refreshPriority();
            AdClickHandler.handleAdClickWithCallback(ctx, adInfo, clickInfo, clickCallback);
            reportClickEvent(clickInfo, skipFromDetail, "", actionType);
        }
    }
    /**
     * Type 503 records the click with the click handler callback and claims the reward. Other
     * types open the landing page with click source and action type 2.
     */
    public void onAdClickAt2(int x, int y, int type, AdInfo info, ClickType clickType) {
        boolean autoDownload = AdFlagUtil.isAutoDownloadEnabled(info);
        if (type == 503) {
            reportAndOpenAd((new ClickInfo()).setX(x).setY(y).setArea(4).setClickSource(1).setActionType(1).setClickType(clickType).setSilentDownload(autoDownload), false, type, adClickHandler);
            claimRewardOnce();
        } else {
            openLandingPage((new ClickInfo()).setX(x).setY(y).setArea(4).setClickSource(2).setActionType(2).setClickType(clickType).setSilentDownload(autoDownload));
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
    }
    public void setTipText(String text) {
        if (tipView != null) {
            tipView.show(text);
        }
    }
    /**
     * Skips negative inputs and a missing countdown view. Shows the first argument minus the
     * second; callers pass countdown and elapsed seconds.
     */
    public void updateProgressText(long playedSec, long totalSec) {
        if (playedSec < 0L || totalSec < 0L || countdownText == null) {
            return;
        }
        if (countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        long remain = playedSec - totalSec;
        String text = StringDecoderB.decode(new byte[]{}, 231) + remain + StringDecoderB.decode(new byte[]{}, 251);
        countdownText.setText(text);
    }
    /**
     * Template click and slide both go through handleClick, marked as CLICK or GESTURE, with
     * reportId as the report source.
     */
    @Override
    public void onViewClick(ViewBase view, boolean p1, String p2, int clickX, int clickY, int touchX, int touchY) {
        ClickInfo info = new ClickInfo();
        info.setRawX(clickX).setRawY(clickY).setX(touchX).setY(touchY).setClickType(ClickType.CLICK);
        handleClick(null, info, p2, reportId, adClickHandler);
    }
    @Override
    public void onViewSlide(ViewBase view, boolean p1, String p2, int ratioX, double ratioY, int clickX, int clickY, int touchX, int touchY) {
        ClickInfo info = new ClickInfo();
        info.setRawX(clickX).setRawY(clickY).setX(touchX).setY(touchY).setClickType(ClickType.GESTURE);
        handleClick(null, info, p2, reportId, adClickHandler);
    }
    /**
     * Action events carry no position, so -999 fills every coordinate.
     */
    @Override
    public void onViewAction(ViewBase view, DisplayInfo info, boolean p1) {
        String action = VafLayoutUtils.getActionValue(view);
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickType(ClickType.GESTURE);
        handleClick(info, clickInfo, action, reportId, adClickHandler);
    }
    /**
     * The reward listener hears the click even when the activity is finishing. The handler result
     * is stored before the report so the report carries it.
     */
    private void handleClick(DisplayInfo info, ClickInfo clickInfo, String isDownload, String reportId, AdClickHandler.ClickCallback clickCallback) {
        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            clickInfo.setArea(-1).setClickSource(-1).setToken(this.sourceAppend).setPlatformName(requestId).setBackUrlInfo(this.backUrlInfo).setScene(1).setSourceType(this.adStyle).setAutoInstall(false);
            adInfo.refreshPriority();
            ratioPlaceholder = AdClickHandler.handleAdClickWithCallback(ctx, adInfo, clickInfo, clickCallback);
            handleClickReport(info, clickInfo, isDownload, StringDecryptor.decrypt2(new byte[]{}, 105), -1, reportId);
        }
    }
    /**
     * First triggers the task keyed by startTimeMillis, the exposure queued in setupRewardTimer.
     * Then it sends the scene click report and the detailed click report.
     */
    public void handleClickReport(DisplayInfo info, ClickInfo clickInfo, String isDownload, String clickArea, int adType, String source) {
        TaskQueue.getInstance().trigger(this.startTimeMillis);
        AdReportHelper.report(this.adInfo, AdScene.CLICK, clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y, -999, -999, -999, -999, info, this.sourceAppend, clickInfo.getClickType(), null);
        clickInfo.setToken(this.sourceAppend).setResult(this.ratioPlaceholder).setPlatformName(this.requestId).setScene(1);
        AdReportHelper2.reportClick(this.adInfo, clickInfo, isDownload, String.valueOf(AdConstants.DEFAULT_TYPE), clickArea, adType, source);
    }
    /**
     * Triggers the queued exposure task, builds display info from the main ad with the click
     * ratios, then sends the scene and result click reports.
     */
    public void reportClickEvent(ClickInfo clickInfo, boolean isDownload, String clickArea, int adType) {
        TaskQueue.getInstance().trigger(this.startTimeMillis);
        DisplayInfo info = new DisplayInfo(this.adInfo.getMainAd());
        info.setWidthRatio(clickInfo.ratioX);
        info.setHeightRatio(clickInfo.ratioY);
        AdReportHelper.report(this.adInfo, AdScene.CLICK, clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y, -999, -999, -999, -999, info, this.sourceAppend, clickInfo.getClickType(), null);
        AdInfo adInfo2 = this.adInfo;
        Map<String, String> extraInfo = new HashMap<>();
        if ((adType == 3 || adType == 4 || adType == 505 || adType == 503) &&
                adInfo2 != null && adInfo2.getPlayConfig() != null && adInfo2.getPlayConfig().getMaxAd() == 1) {
            List<AdItem> adItemList = adInfo2.getPlayConfig().getSlotList();
            if (adItemList != null && adItemList.size() > 0) {
                AdItem adItem = adItemList.get(0);
                if (adItem != null) {
                    int clickNum = adItem.getDuration();
                    if (adType != 505 && adType != 503) {
                        if (clickNum > 0) {
                            String clickNumStr = String.valueOf(clickNum);
                            extraInfo.put(StringDecryptor.decrypt2(new byte[]{}, 85), clickNumStr);
                        }
                    } else if (clickNum >= 10) {
                        String clickNumStr = String.valueOf(10);
                        extraInfo.put(StringDecryptor.decrypt2(new byte[]{}, 53), clickNumStr);
                    }
                }
            }
        }
        if (adType == 505) {
            String clickTypeStr = String.valueOf(0);
            extraInfo.put(StringDecoderB.decode(new byte[]{}, 93), clickTypeStr);
        } else if (adType == 503) {
            String clickTypeStr = String.valueOf(1);
            extraInfo.put(StringDecryptor.decrypt2(new byte[]{}, 33), clickTypeStr);
        }
        clickInfo.setResult(this.ratioPlaceholder).setToken(this.sourceAppend).setPlatformName(this.requestId).setScene(1);
        AdReportHelper2.reportClickResult(this.adInfo, -1, clickInfo, String.valueOf(AdConstants.DEFAULT_TYPE), isDownload, clickArea, -999);
    }

    /**
     * Paired with allowEvents. bindData and the near-end tick call it to make process swallow
     * events.
     */
    private void disableEvents() {
        canProcessEvents = false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void setMediaListener(MediaListener param1) {
        this.mediaListener = param1;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener param1) {
        this.rewardAdListener = param1;
    }
}
