/*
 * Shows a rewarded video ad: a full-screen video view loaded through ZkViewSDK from a cached file,
 * with a RewardAdLayout end card on top that holds the close, mute, countdown and interactive
 * retain controls. Set the listeners before bindData, because bindData can already report a video
 * error to mediaListener. Once the video reports a successful load, a one-second main-thread tick
 * counts seconds toward the reward and toward showing the close button. The first visible pre-draw
 * reports the show. Clicks can come from three paths (the click handler, the retain controls and
 * the video's own click callback), and each one goes through AdClickHandler and then reporting.
 * Closing finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls.AdScene;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeInit;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RewardAdCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.TaskQueue;
import com.vivo.mobilead.util.event.AdEventHelper;
import com.vivo.mobilead.util.event.ConnectionListener;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * Holds one ad's binding and timing state; every field below is meaningful only after bindData has
 * run.
 */
public class RewardVideoView3 extends BaseRewardView {
    /**
     * Together with the next four fields, this is the context that bindData stores and that every
     * click, show and close report reuses.
     */
    private AdInfo adModel;
    private String requestId;
    private int positionIndex;
    private BackUrlInfo backUrlInfo;
    private int sourceType;

    /**
     * Stays null when the ad has no countdown text, when the context is not an Activity, or when
     * loadFullView returns nothing; the ZkViewSDK calls further down still receive it as it is.
     */
    private View videoView;

    private RewardAdLayout endCardView;
    /**
     * Uses the main looper so that progressTask touches the end card on the UI thread;
     * clearHandler sets it to null, and after that no tick is ever posted again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 激励的倒计时
    private boolean rewardVerified;
    /**
     * showDuration (the retry interval) is the number of seconds before the close button appears,
     * and rewardDuration (the lock time) is the number of seconds until the reward is granted;
     * both stay 0 without a play config, and elapsedSeconds counts ticks.
     */
    private int showDuration, rewardDuration, elapsedSeconds;
    /**
     * Set only when the video fails to load, so that the close button then closes the ad at once
     * instead of opening the retain dialog.
     */
    private boolean interacting;
    /**
     * Stays 0 unless the exposure report was deferred; it is passed to TaskQueue.cancel on click,
     * on close and on destroy.
     */
    private long startTime = 0;
    /**
     * True while the end card's dialog is up; onResume returns early while it is set.
     */
    private boolean paused;
    private boolean muted;
    /**
     * Makes sure the show callback and report fire only once, on the first pre-draw where the view
     * is shown.
     */
    private boolean exposed;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private MediaListener mediaListener;

    /**
     * Receives the end card's panel, mute, close and dialog events and turns them into closing,
     * muting and pause or resume of the video and the tick.
     */
    private RewardAdCallback endCardCallback = new RewardAdCallback() {
        public void onReady() {
        }

        public void onClick(ClickInfo clickInfo) {

        }

        public void onButtonClick(ClickInfo clickInfo) {

        }

        @Override
        public void onPanelClick() {
            // Area 0 is not 504, so closeAd reports this close with the (5, 0, 6) arguments.
            closeAd(0);
        }

        @Override
        public void onMuteClick() {
            // The field is flipped before it is applied, so a later onResume reapplies the same
            // state.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
        }

        @Override
        public void onDialogDismiss() {
            // The flag has to be cleared first, or onResume would return before it resumes the
            // video and the tick.
            paused = false;
            onResume();
        }

        @Override
        public void onDialogShow() {
            // Set before onPause so that any onResume arriving while the dialog is visible is
            // ignored.
            paused = true;
            onPause();
        }

        @Override
        public void onCloseClick() {
            // Closes right away after a load failure or once the reward is earned; otherwise it
            // shows the retain dialog, which pauses playback through onDialogShow.
            if (interacting) {
                closeAd(0);
            } else if (rewardVerified) {
                closeAd(0);
            } else {
                endCardView.showDialog();
            }
        }

        @Override
        public void onPanelClose() {
            // Has no effect while paused is still true, because onResume checks that flag first.
            onResume();
        }
    };

    /**
     * Runs before every frame and returns true so drawing goes on; the exposed flag limits the
     * work to the first frame in which the view is shown.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!exposed && isShown()) {
                exposed = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                reportAdShow();
            }
            return true;
        }
    };

    /**
     * Handed to initClickHandler in bindData; it fills the click as a real, non-auto click with
     * action type 2 and area 5, handles it, stores the handler's result, then reports it and tells
     * the listener.
     */
    private final AdClickCallback adClickCallback = new AdClickCallback() {
        @Override
        public void onAdClick(View v, ClickInfo clickInfo) {
            // Registers activityCallback before handling the click, so that events raised by the
            // click can reach this view.
            AdEventHelper.registerListener(adModel, activityCallback);
            clickInfo.setAutoClick(false).setRealClick(true).setToken(requestId).setPlatformName(adModel.getPlatformName()).setBackUrlInfo(backUrlInfo)
                    .setPosition(positionIndex).setActionType(2).setArea(5).setSourceType(sourceType);
            // Each of the three click paths refreshes priority before calling AdClickHandler.
            adModel.refreshPriority();
            int ret = AdClickHandler.handleAdClick(getContext(), adModel, clickInfo);
            clickInfo.setResult(ret);
            reportAdClick(clickInfo);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    /**
     * Each constructor chains to the three-argument one, which calls initViews; that method does
     * nothing here, and the real setup happens in bindData.
     */
    public RewardVideoView3(Context context) {
        this(context, null);
    }


    public RewardVideoView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow and in destroy, so exposure is checked
        // only while the view is attached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void refreshCloseText() {
        // endCardView exists only after bindData has run with a non-null ad, so calls made earlier
        // are ignored.
        if (getContext() == null || endCardView == null) {
            return;
        }
        // Picks one of two loading texts depending on whether the end card's close control is
        // currently shown.
        String s = endCardView.isCloseShown() ? StringDecoderB.decode(new byte[0], 133) : StringDecryptor.decrypt2(new byte[0], 6);
        endCardView.setLoadingText(s);
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }


    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String requestId, int sourceType, int positionIndex, boolean isMute) {
        this.adModel = adInfo;
        this.requestId = requestId;
        this.positionIndex = positionIndex;
        this.backUrlInfo = backUrlInfo;
        this.sourceType = sourceType;

        this.muted = isMute;

        if (adInfo == null) {
            return;
        }
        // A video is created only when the countdown info has non-empty text; that text is the key
        // DiskCache resolves to a local file path.
        if (adInfo.getCountdownInfo() != null && !TextUtils.isEmpty(adInfo.getCountdownInfo().getText())) {
            System.currentTimeMillis();
            // loadFullView needs an Activity, so a plain Context leaves videoView null and falls
            // into the error branch below.
            if (context instanceof Activity) {
                videoView = ZkViewSDK.getInstance().loadFullView((Activity) context, context.getApplicationContext(), DiskCache.getInstance().getFilePath(adInfo.getCountdownInfo().getText()), true, null, 0, null, actionCallback);
            }
            if (videoView != null) {
                addView(videoView);
            } else if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402129, StringDecryptor.decrypt2(new byte[0], 158)));
            }
        }

        if (adInfo.getPlayConfig() != null) {
            AdConfig adConfig = adInfo.getPlayConfig();
            // Maps the config onto the timer: the retry interval becomes showDuration and the lock
            // time becomes rewardDuration.
            showDuration = adConfig.getRetryInterval();
            rewardDuration = adConfig.getLockTime();
            // Whatever extractBit returns for bit index 2 of the min interval decides the flag
            // given to initClickHandler: 1 passes true, and any other value passes false.
            int willToApp = AdIntentLauncher.extractBit(adConfig.getMinInterval(), 2);
            if (willToApp == 1) {
                initClickHandler(adInfo, true, adClickCallback);
            } else {
                initClickHandler(adInfo, false, adClickCallback);
            }
            // When a play config exists, its value replaces the isMute argument, and this local
            // value is then used for both the mute button and the video.
            isMute = adConfig.isNoCache();
            this.muted = isMute;
        }

        // Added after the video view, so the end card is drawn above it and fills the whole
        // layout.
        endCardView = new RewardAdLayout(context);
        endCardView.initCloseButton(context);
        endCardView.initMuteButton(context, 0);
        endCardView.setMuteUi(isMute);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(endCardView, lp);
        endCardView.loadAd(adInfo, endCardCallback);
        endCardView.initInteractiveLayout(requestId);
        // Sets an initial loading text; refreshCloseText replaces it later depending on the state
        // of the close control.
        endCardView.setLoadingText(StringDecoderB.decode(new byte[0], 242));

        if (AdTypeChecker.check(adInfo)) {
            endCardView.showAppInfo(requestId);
        }

        // With a zero showDuration, which includes the case where there is no play config, the
        // close view is reset immediately instead of waiting for ticks.
        if (showDuration == 0) {
            endCardView.resetCloseView();
        }

        // Applies the final mute state to the video once it has been resolved from the config.
        if (videoView != null) {
            ZkViewSDK.getInstance().setVideoMute(videoView, isMute);
        }
        // Both binders need endCardView, which exists only from this point.
        bindInteractiveClick();
        bindRetainShowListener();

    }

    /**
     * Always reports the show first, then the exposure: it does so immediately when there is no
     * play config or the config's position index is 0, and otherwise through a task scheduled on
     * TaskQueue.
     */
    private void reportAdShow() {
        AdConfig adConfig = adModel.getPlayConfig();

        AdReportHelper2.reportShow(adModel, endCardView.getIconStatus(), requestId, adModel.getPlatformName(), String.valueOf(AdConstants.DEFAULT_TYPE), positionIndex,
                -999, StringDecoderB.decode(new byte[0], 19), -1, getVisibility());

        if (adConfig == null || adConfig.getPositionIndex() == 0) {
            AdReportHelper2.reportExpose(adModel, endCardView.getIconStatus(), requestId, adModel.getPlatformName(),
                    String.valueOf(AdConstants.DEFAULT_TYPE), positionIndex, -999, null, -1, StringDecryptor.decrypt2(new byte[0], 240), -1, getVisibility());
            // The four bound values are passed straight through as the coordinates of the show
            // report.
            int[] globalBounds = AdViewUtils.getGlobalBounds(this);
            AdReportHelper.report(adModel, AdScene.SHOW, globalBounds[0], globalBounds[1], globalBounds[2], globalBounds[3],
                    requestId, null);
        } else {
            // The deferred branch records one timestamp as this view's tag, as the ad's last time
            // and as the end card's DSP key; the same value is later given to TaskQueue.cancel.
            startTime = System.currentTimeMillis();
            setTag(538120228, startTime);
            adModel.setLastTime(startTime);
            endCardView.setDSPLongKey(startTime);
            TaskQueue.getInstance().schedule(this, adConfig, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Runs later through TaskQueue and sends the same exposure and show reports as
                    // the immediate branch, with a different string argument.
                    AdReportHelper2.reportExpose(adModel, endCardView.getIconStatus(), requestId, adModel.getPlatformName(),
                            String.valueOf(AdConstants.DEFAULT_TYPE), positionIndex, -999, null, -1, StringDecryptor.decrypt2(new byte[0], 113), -1, getVisibility());
                    int[] globalBounds = AdViewUtils.getGlobalBounds(RewardVideoView3.this);
                    AdReportHelper.report(adModel, AdScene.SHOW, globalBounds[0], globalBounds[1], globalBounds[2], globalBounds[3],
                            requestId, null);
                }
            }, adModel);

        }
        NativeInit.init();
    }

    /**
     * Cancels any pending deferred exposure through startTime before it sends the two click
     * reports; -999 fills the coordinate slots that this report does not measure.
     */
    private void reportAdClick(ClickInfo clickInfo) {
        TaskQueue.getInstance().cancel(startTime);
        clickInfo.setToken(requestId).setPlatformName(adModel.getPlatformName()).setPosition(positionIndex);
        AdReportHelper2.reportClick(adModel, endCardView.getIconStatus(), clickInfo, String.valueOf(AdConstants.DEFAULT_TYPE));
        AdReportHelper.report(adModel, AdScene.CLICK, clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY,
                -999, -999, -999, -999, requestId, clickInfo.getClickType(), null);
    }

    /**
     * Notifies the listener, finishes the hosting Activity when the context is one, then reports
     * the close: area 504 (from the retain controls) sends (1, 0, 7), and any other area sends (5,
     * 0, 6).
     */
    private void closeAd(int area) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        Context activity = getContext();
        if (activity instanceof Activity) {
            ((Activity) activity).finish();
        }

        if (area == 504) {
            AdReportHelper2.reportClose(adModel, requestId, adModel.getPlatformName(), 1, 0, 7);
        } else {
            AdReportHelper2.reportClose(adModel, requestId, adModel.getPlatformName(), 5, 0, 6);
        }
        TaskQueue.getInstance().cancel(startTime);
    }
    //region 互动样式监听事件
    private void bindInteractiveClick() {
        // Routes retain-control clicks: areas 503 and 505 open the ad, 504 closes it, and every
        // other area is ignored.
        if (endCardView != null) {
            endCardView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onRetainClick(ClickInfo clickInfo, int area) {
                    switch (area) {
                        case 503:
                        case 505: {
                            AdEventHelper.registerListener(adModel, activityCallback);
                            Map<String, String> extras = new HashMap<>();
                            String interactiveScene = String.valueOf(10);
                            extras.put(StringDecryptor.decrypt2(new byte[0], 225), interactiveScene);
                            // 505 is recorded as a non-real click with extra value "0", while 503
                            // is recorded as a real click with "1"; each puts its value under its
                            // own key.
                            if (area == 505) {
                                String cancel = String.valueOf(0);
                                extras.put(StringDecoderB.decode(new byte[0], 168), cancel);
                                clickInfo.setRealClick(false);
                            } else {
                                String cancel = String.valueOf(1);
                                extras.put(StringDecoderB.decode(new byte[0], 152), cancel);
                                clickInfo.setRealClick(true);
                            }
                            clickInfo.setToken(requestId).setPlatformName(adModel.getPlatformName()).setBackUrlInfo(backUrlInfo).setPosition(positionIndex).setSourceType(sourceType);
                            adModel.refreshPriority();
                            int ret = AdClickHandler.handleAdClickWithCallback(getContext(), adModel, clickInfo, null);
                            // The first interactive click grants the reward even if the countdown
                            // has not finished; later ticks then take progressTask's
                            // rewardVerified branch.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                endCardView.resetCloseView();
                            }
                            // The down coordinates are sent as 0 and only the up coordinates come
                            // from the click.
                            AdReportHelper.report(adModel, AdScene.CLICK, 0, 0,
                                    clickInfo.upX, clickInfo.upY, -999, -999, -999, -999, requestId, clickInfo.getClickType(), null);
                            // Traced cases for clickBtn: a group or type-8 ad gives 3; no download
                            // info gives -1; a type-9 ad gives 2 if its type name is an installed
                            // package, otherwise 4; any other ad gives 1 when its URL is not
                            // installed, and when it is installed gives 3 if the image tag type is
                            // 1, otherwise 2.
                            int clickBtn;
                            if (!adModel.isTypeGroup() && !adModel.isType8()) {
                                AppInfo appInfo = adModel.getDownloadInfo();
                                if (appInfo == null) {
                                    clickBtn = -1;
                                } else if (adModel.isType9()) {
                                    if (!AdIntentLauncher.isPackageInstalled(getContext(), appInfo.getTypeName())) {
                                        clickBtn = 4;
                                    } else {
                                        clickBtn = 2;
                                    }
                                } else {
                                    if (!AdIntentLauncher.isPackageInstalled(getContext(), appInfo.getUrl())) {
                                        clickBtn = 1;
                                    } else {
                                        AdTag imageTag = adModel.getImageInfo();
                                        if (imageTag != null && 1 == imageTag.getType()) {
                                            clickBtn = 3;
                                        } else {
                                            clickBtn = 2;
                                        }
                                    }
                                }
                            } else {
                                clickBtn = 3;
                            }
                            // Interactive clicks are reported with zero ratios, action type 1,
                            // area 4 and the handler's result.
                            clickInfo.setRatioX(0.0).setRatioY(0.0).setActionType(1).setResult(ret).setArea(4);
                            AdReportHelper2.reportBehavior(adModel, clickBtn, clickInfo,
                                    String.valueOf(AdConstants.DEFAULT_TYPE), false, "", -999, extras);
                            break;
                        }
                        case 504:
                            closeAd(504);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void bindRetainShowListener() {
        if (endCardView != null) {
            // Reports the retain dialog's show each time it appears, and skips this when there is
            // no ad or play config.
            endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adModel == null || adModel.getPlayConfig() == null) {
                        return;
                    }
                    AdReportHelper2.reportRetainShow(1,
                            adModel.getPlayConfig().getMaxAd(), adModel, requestId, adModel.getPlatformName(), String.valueOf(AdConstants.DEFAULT_TYPE), 1);
                }
            });
        }
    }
    // endregion

    private SafeRunnable progressTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Example with rewardDuration 15 and showDuration 5: ticks 1 to 4 update the
            // countdown, tick 5 also shows the close button, and at tick 15 the reward is granted
            // and the handler is cleared, so the final repost is skipped and the ticking stops.
            ++elapsedSeconds;
            if (elapsedSeconds >= rewardDuration && !rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                endCardView.resetCloseView();
                clearHandler();
            } else if (rewardVerified) {
                endCardView.resetCloseView();
            } else {
                endCardView.updateCountdown(rewardDuration, elapsedSeconds);
            }

            // Evaluated on every tick, including the tick that grants the reward.
            if (elapsedSeconds >= showDuration) {
                endCardView.showRewardClose();
            }
            // The task reposts itself one second later for as long as the handler is still set.
            if (handler != null) {
                handler.postDelayed(progressTask, 1000);
            }
        }
    };

    @Override
    public void onPause() {
        // Mutes the video whatever the value of muted is, and drops every pending tick;
        // elapsedSeconds is kept, so a resume continues the count.
        ZkViewSDK.getInstance().pause(videoView);
        ZkViewSDK.getInstance().setVideoMute(videoView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        // Stays paused while the retain dialog is up, even if the host resumes.
        if (paused) {
            return;
        }
        ZkViewSDK.getInstance().resume(videoView);
        ZkViewSDK.getInstance().setVideoMute(videoView, this.muted);
        if (handler != null) {
            // Removes pending callbacks before posting, so that repeated resumes never leave two
            // ticks running, which would count seconds twice.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(progressTask, 1000);
        }
    }

    @Override
    public void destroy() {
        // Cancels any deferred exposure, detaches the pre-draw listener, releases the video and
        // unregisters the ad; the handler is not touched here.
        TaskQueue.getInstance().cancel(startTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(videoView);
        AdEventHelper.unregisterAd(adModel);
    }

    /**
     * Once handler is null, onResume and onLoadSuccess skip their posts, so the countdown cannot
     * restart.
     */
    private void clearHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Stores the value so that the next onResume reapplies it after onPause has forced mute.
        this.muted = mute;
        ZkViewSDK.getInstance().setVideoMute(videoView, mute);
    }

    /**
     * Given to loadFullView; only doAdClick, onLoadSuccess and onLoadFailed act, and the other
     * callbacks do nothing.
     */
    private final ZkViewSDK.ActionCallBack actionCallback = new ZkViewSDK.ActionCallBack() {

        @Override
        public void doAction(Map map, String adid, ZkViewSDK.Event event, String s1, int i, Map map1) {

        }

        @Override
        public void doOtherAction(Map map, String adid, ZkViewSDK.Event event, int i, Map map1) {

        }

        @Override
        public void doAdClick(Map map, String adid, ZkViewSDK.Event event, int i, String s1, int i2, Map map1) {
            try {
                // Clicks coming from the video are non-real clicks reported with area 6, action
                // type 1, -999 coordinates and the default click type; an exception anywhere in
                // this block is caught and dropped, and then the listener is not told.
                AdEventHelper.registerListener(adModel, activityCallback);
                ClickInfo clickInfo = new ClickInfo();
                clickInfo.setToken(requestId).setPlatformName(adModel.getPlatformName())
                        .setBackUrlInfo(backUrlInfo).setPosition(positionIndex).setSourceType(sourceType).setRealClick(false);
                adModel.refreshPriority();
                int ret = AdClickHandler.handleAdClick(getContext(), adModel, clickInfo);
                clickInfo.setResult(ret).setArea(6).setActionType(1).setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setClickType(ClickType.DEFAULT);
                reportAdClick(clickInfo);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map map1) {

        }

        @Override
        public void onVideoStart(Map map, String adid, int i, int i1, Map map1) {

        }

        @Override
        public void onVideoPause(Map map, String adid, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoProgress(Map map, String adid, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String adid, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void preLoadInfo(Map map, Map map1) {

        }

        @Override
        public void onLoadSuccess(Map map, String adid, int pos, Map map1) {
            // The reward timer starts only here: the countdown first shows 0, and the first tick
            // follows one second later.
            endCardView.updateCountdown(rewardDuration, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressTask, 1000);
            }
            // Reports a successful load with the arguments 1 and 0.
            AdReportHelper2.reportAdResult(adModel, StringDecoderB.decode(new byte[0], 251), adModel.getTitle(), StringDecoderB.decode(new byte[0], 52), 1, 0);

        }

        @Override
        public void onLoadFailed(Map map, String adid, Map map1) {
            // Marks the ad as closable without the retain dialog and shows the close button at
            // once, since no tick will ever run.
            interacting = true;
            endCardView.showRewardClose();
            if (mediaListener != null) {
                // Reports error code 402135 to the media listener, and the same code goes into the
                // failed-result report below.
                mediaListener.onVideoError(new VivoAdError(402135, StringDecryptor.decrypt2(new byte[0], 115)));
            }
            AdReportHelper2.reportAdResult(adModel, StringDecryptor.decrypt2(new byte[0], 130), adModel.getTitle(), StringDecryptor.decrypt2(new byte[0], 238), 0, 402135);
        }
    };


    /**
     * Registered by every click path; each event is handed to AdEventHelper.showPendingAd with the
     * ad, but only while the view's context is an Activity.
     */
    private ConnectionListener activityCallback = new ConnectionListener() {
        @Override
        public void onEvent(EventMessage eventMessage) {
            Context context = getContext();
            if (context instanceof Activity) {
                AdEventHelper.showPendingAd(eventMessage, adModel, (Activity) context);
            }
        }
    };
}
