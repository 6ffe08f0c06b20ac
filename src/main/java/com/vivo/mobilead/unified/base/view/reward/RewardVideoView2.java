/*
 * Shows a rewarded ad as a full-size web page, with an overlay layout on top that carries the
 * countdown, close and mute controls and a retention dialog. bindData copies the play config (skip
 * threshold, reward length, mute, click area) into fields and loads the ad into both the overlay
 * and the web view. From then on the web view drives the ad through its callback: each tick counts
 * watched seconds, grants the reward once and reveals the close button. A pre-draw listener fires
 * the show callback and the exposure report the first time the view is visible. The paused,
 * suspended and muted flags are shared by the lifecycle calls and the overlay's dialog callbacks,
 * so an open retention dialog keeps onResume from restarting the page.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.nnative.NativeInit;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.RewardAdCallback;
import com.vivo.mobilead.unified.base.view.web.RewardWebView;
import com.vivo.mobilead.unified.base.view.adwidget.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdFlagUtil;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.TaskQueue;
import com.vivo.mobilead.util.event.AdEventHelper;
import com.vivo.mobilead.util.event.ConnectionListener;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 激励广告-网页倒计时
 */
public class RewardVideoView2 extends BaseRewardView {


    // 倒计时显示跳过的阈值
    private int skipDelay = 12;
    // 激励验证时长
    private int rewardDuration = 15;
    // 总的广告验证时长
    private int watchCount = 0;
    /**
     * Position value set by bindData; it is passed to the web view load and to the show, expose
     * and click reports.
     */
    private int reportSource = 0;

    /**
     * Set only by the web view's onError. After that, onPageFinished neither resumes nor reports
     * success, and the close button closes at once without the retention dialog.
     */
    private volatile boolean hasError = false;
    /**
     * Guards onRewardVerify so it fires at most once, whether the countdown finishes first or a
     * click in the retention layout comes first.
     */
    private volatile boolean rewardVerified = false;
    private volatile boolean muted = false;
    /**
     * True while the overlay dialog is showing. onResume checks it, so an activity resume does not
     * restart the page behind the dialog.
     */
    private volatile boolean suspended = false;
    // 当前广告是否显示到用户界面
    private volatile boolean adShown = false;
    /**
     * Set by onPause and cleared by onResume. onPageFinished checks it so that a page that
     * finishes loading while paused stays paused.
     */
    private boolean paused = false;
    private String slotId;
    /**
     * Zero until a delayed exposure is scheduled. It is then the key that TaskQueue uses to
     * schedule, trigger and cancel that task.
     */
    private long startTimestamp = 0;
    private AdInfo adModel;
    private BackUrlInfo backUrlInfo;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private MediaListener mediaListener;

    private RewardAdLayout retainView;
    private RewardWebView webView;

    private int adStyle;

    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    @Override
    public void initViews() {
        // The overlay is built before the web view because the web callback and bindData both call
        // into it.
        retainView = new RewardAdLayout(context);
        retainView.initCloseButton(context);
        retainView.initMuteButton(context, 0);
        retainView.setMuteUi(muted);

        webView = new RewardWebView(context);
        webView.setWebCallback(new WebCallback() {

            @Override
            public void onPageFinished(String url) {
                // Report Ad Request Result
                if (!hasError) {
                    // Resume only if the view is on screen, not paused, and the countdown is not
                    // already running. updateCountdown(rewardDuration, 0) first shows the full
                    // remaining time.
                    if (isShown() && !paused && !webView.isRunning()) {
                        retainView.updateCountdown(rewardDuration, 0);
                        webView.resume();
                    }
                    AdReportHelper2.reportAdResult(adModel, StringDecoderB.decode(new byte[]{}, 115), adModel.getAdId(), StringDecoderB.decode(new byte[]{}, 56), 1, 0);
                }
            }

            // Called once per countdown tick, and watchCount counts the ticks. With the defaults
            // (rewardDuration 15, skipDelay 12): ticks 1–11 only update the countdown, tick 12
            // also shows the close button, and tick 15 grants the reward, resets the close view
            // and tells the web view to stop counting.
            @Override
            public void onTick() {
                watchCount++;
                // 激励奖励验证处理
                if (watchCount >= rewardDuration && !rewardVerified) {
                    rewardVerified = true;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    retainView.resetCloseView();
                    webView.stopCountdown();
                } else if (rewardVerified) {
                    retainView.resetCloseView();
                } else {
                    retainView.updateCountdown(rewardDuration, watchCount);
                }
                // 展示关闭按钮
                if (watchCount >= skipDelay) {
                    retainView.showRewardClose();
                }
            }

            @Override
            public void onError() {
                // The flag is set before the close button and listener calls, so a later
                // onCloseClick or onPageFinished already sees the error.
                hasError = true;
                retainView.showRewardClose();
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402135, StringDecryptor.decode(new byte[]{}, 119)));
                }
                AdReportHelper2.reportAdResult(adModel, StringDecoderB.decode(new byte[]{}, 226), adModel.getAdId(), StringDecoderB.decode(new byte[]{}, 233), 0, 402135);
            }

            @Override
            public void onClick(int clickPos, boolean isExposed, AdUrls.ClickType clickType) {
                // A click reported by the page has no touch position, so every coordinate is -999,
                // the value this class uses elsewhere for unknown positions.
                ClickInfo clickInfo = new ClickInfo()
                        .setResult(clickPos)
                        .setX(-999)
                        .setY(-999)
                        .setRawX(-999)
                        .setRawY(-999)
                        .setArea(6)
                        .setActionType(1).setClickType(clickType);
                reportClickEvent(clickInfo);
                // Registering reportListener lets later events for this ad show a pending ad over
                // the hosting activity.
                AdEventHelper.registerListener(adModel, reportListener);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is added first and the overlay second, so the overlay's controls draw on
        // top of the page.
        addView(webView, lp);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(retainView, lp2);
    }

    @Override
    public void bindData(AdInfo model, BackUrlInfo backUrlInfo, String slotId, int style, int reporSource, boolean muted) {
        this.adModel = model;
        this.slotId = slotId;
        this.reportSource = reporSource;
        this.backUrlInfo = backUrlInfo;
        this.adStyle = style;
        this.muted = muted;
        // With no ad model, nothing is loaded and only the retention-dialog show report is wired
        // up.
        if (model == null) {
            setupRetainReportListener();
            return;
        }
        // 视频广告源信息
        AdConfig adConfig = model.getPlayConfig();
        // adConfig有可能为空，应该单独处理
        if (adConfig != null) {
            // 配置跳过按钮显示条件
            this.skipDelay = adConfig.getRetryInterval();
            // 配置激励时长
            this.rewardDuration = adConfig.getLockTime();
            // 配置点击热区
            if (AdIntentLauncher.extractBit(adConfig.getMinInterval(), 2) == 1) {
                initClickHandler(model, true, clickListener);
            } else {
                initClickHandler(model, false, clickListener);
            }
            // The config overrides the caller's muted argument. Both the local variable and the
            // field change, so the overlay mute UI and the web view below use the config value.
            muted = adConfig.isNoCache();
            this.muted = muted;
        }
        retainView.loadAd(model, mediaCallback);
        retainView.initInteractiveLayout(slotId);
        retainView.setLoadingText(StringDecryptor.decode(new byte[]{}, 22));
        retainView.setMuteUi(muted);
        webView.loadAd(model, slotId, backUrlInfo, reporSource, style);
        webView.setMute(muted);
        if (AdTypeChecker.check(model)) {
            retainView.showAppInfo(slotId);
        }
        // A skip threshold of 0 puts the close view into its reset state before any tick arrives.
        if (this.skipDelay == 0) {
            retainView.resetCloseView();
        }
        // The listeners are attached only after the overlay has loaded the ad, and only when a
        // model exists.
        setupRetainListener();
        setupRetainReportListener();
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener videoAdListener) {
        this.rewardListener = videoAdListener;
    }

    @Override
    public void setMute(boolean isMute) {
        // Also used by onResume, which re-applies this value after onPause has forced the page
        // silent.
        this.muted = isMute;
        webView.setMute(muted);
    }

    @Override
    public void destroy() {
        // Cancels any delayed exposure still pending under startTimestamp before the page is torn
        // down.
        TaskQueue.getInstance().cancel(startTimestamp);
        if (null != webView) {
            webView.destroy();
        }
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        AdEventHelper.unregisterAd(adModel);
    }

    @Override
    public void onStop() {
        // nothing to do
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The page is muted directly without changing the muted field, so onResume can restore
            // the user's own choice.
            webView.pause();
            paused = true;
            webView.setMute(true);
        }
    }

    @Override
    public void onResume() {
        // onDialogShow sets suspended, so a resume while the dialog is open is ignored until
        // onDialogDismiss clears it.
        if (!suspended) {
            if (webView != null) {
                webView.resume();
                paused = false;
                webView.setMute(muted);
            }
        }
    }

    private ConnectionListener reportListener = new ConnectionListener() {

        @Override
        public void onEvent(EventMessage message) {
            Context context = getContext();
            // A pending ad can be shown only when the view is hosted in an Activity; in any other
            // context the event is ignored.
            if (context instanceof Activity) {
                AdEventHelper.showPendingAd(message, adModel, (Activity) context);
            }
        }
    };


    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // adShown makes the show callback, exposure report and native init run only once, on
            // the first frame where the view is actually visible. Returning true lets every draw
            // go ahead.
            if (!adShown && isShown()) {
                adShown = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                reportAdExposure();

                NativeInit.init();
            }
            return true;
        }
    };

    private void closeRewardPage() {
        closeAd(0);
    }

    /**
     * The activity is finished first, then the listener is told and the close is reported. Code
     * 504 (the retention layout's close) reports with one pair of values and every other code with
     * the other pair. Any pending exposure task is then cancelled.
     */
    private void closeAd(final int code) {
        finishActivity();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        if (code == 504) {
            AdReportHelper2.reportClose(adModel, slotId, adModel.getPlatformName(), 1, 0, 7);
        } else {
            AdReportHelper2.reportClose(adModel, slotId, adModel.getPlatformName(), 5, 0, 6);
        }
        TaskQueue.getInstance().cancel(startTimestamp);
    }

    private void reportAdExposure() {
        // Ad Show Event
        AdConfig adConfig = adModel.getPlayConfig();
        AdReportHelper2.reportShow(adModel, retainView.getIconStatus(), slotId, adModel.getPlatformName(), String.valueOf(AdConstants.DEFAULT_TYPE), reportSource, -999, StringDecryptor.decode(new byte[]{}, 108), -1, getVisibility());
        // A non-zero positionIndex switches to a delayed exposure. The start time is stored on the
        // view tag, the model and the overlay, and TaskQueue runs the expose report later.
        // Otherwise the expose report and the SHOW report with the view's global bounds go out
        // immediately.
        if (adConfig != null && adConfig.getPositionIndex() != 0) {
            startTimestamp = System.currentTimeMillis();
            setTag(538120228, startTimestamp);
            adModel.setLastTime(startTimestamp);
            retainView.setDSPLongKey(startTimestamp);
            TaskQueue.getInstance().schedule(this, adModel.getPlayConfig(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportHelper2.reportExpose(adModel, retainView.getIconStatus(), slotId, adModel.getPlatformName(), String.valueOf(AdConstants.DEFAULT_TYPE), reportSource, -999, null, -1, StringDecryptor.decode(new byte[]{}, 124), -1, getVisibility());
                    // getGlobalBounds returns four values, which are passed in order as the SHOW
                    // report's four position arguments.
                    int[] location = AdViewUtils.getGlobalBounds(RewardVideoView2.this);
                    AdReportHelper.report(adModel, AdUrls.AdScene.SHOW, location[0], location[1], location[2], location[3], slotId, null);
                }
            }, adModel);
        } else {
            AdReportHelper2.reportExpose(adModel, retainView.getIconStatus(), slotId, adModel.getPlatformName(), String.valueOf(AdConstants.DEFAULT_TYPE), reportSource, -999, null, -1, StringDecoderB.decode(new byte[]{}, 188), -1, getVisibility());
            int[] location = AdViewUtils.getGlobalBounds(this);
            AdReportHelper.report(adModel, AdUrls.AdScene.SHOW, location[0], location[1], location[2], location[3], slotId, null);
        }
    }

    private void finishActivity() {
        Context context = getContext();
        // In a non-Activity context nothing is finished, and closeAd still notifies and reports.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }


    private void setupRetainReportListener() {
        retainView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Needs both the model and its play config, because the report carries getMaxAd
                // from that config.
                if (adModel != null && adModel.getPlayConfig() != null) {
                    AdReportHelper2.reportRetainShow(1, adModel.getPlayConfig().getMaxAd(), adModel, slotId, adModel.getPlatformName(), String.valueOf(AdConstants.DEFAULT_TYPE), 1);
                }
            }
        });
    }

    private void setupRetainListener() {
        if (retainView != null) {
            retainView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onRetainClick(ClickInfo clickInfo, int type) {
                    // 503 and 505 are clicks inside the retention layout, and 504 is its close.
                    // Other types are ignored.
                    switch (type) {
                        case 503:
                        case 505: {
                            AdEventHelper.registerListener(adModel, reportListener);
                            Map<String, String> dynamicParams = new HashMap<String, String>();
                            dynamicParams.put(StringDecoderB.decode(new byte[]{}, 212), String.valueOf(10));
                            boolean isDp;
                            // 505 is recorded as a non-real click and uses the forced
                            // auto-download flag; 503 is a real click and uses the enabled flag.
                            // Each also puts a different key into the behaviour report's
                            // parameters.
                            if (type == 505) {
                                dynamicParams.put(StringDecryptor.decode(new byte[]{}, 251), String.valueOf(0));
                                isDp = AdFlagUtil.isAutoDownloadForced(adModel);
                                clickInfo.setRealClick(false);
                            } else {
                                dynamicParams.put(StringDecoderB.decode(new byte[]{}, 15), String.valueOf(1));
                                isDp = AdFlagUtil.isAutoDownloadEnabled(adModel);
                                clickInfo.setRealClick(true);
                            }
                            clickInfo.setSilentDownload(isDp).
                                    setToken(slotId).
                                    setPlatformName(adModel.getPlatformName()).
                                    setBackUrlInfo(backUrlInfo).
                                    setPosition(reportSource).
                                    setSourceType(adStyle);
                            adModel.refreshPriority();
                            int clickResult = AdClickHandler.handleAdClick(getContext(), adModel, clickInfo);

                            // A click from the retention layout also grants the reward if it has
                            // not yet been granted, and the close view is reset for an immediate
                            // exit.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                retainView.resetCloseView();
                            }
                            AdReportHelper.report(adModel, AdUrls.AdScene.CLICK, 0, 0, clickInfo.upX, clickInfo.upY, -999, -999, -999, -999, slotId, clickInfo.getClickType(), null);
                            int status;
                            // Status for the behaviour report: 3 for group or type-8 ads.
                            // Otherwise, with download info, type-9 ads check getTypeName and give
                            // 4 if not installed and 2 if installed. Other ads check getUrl and
                            // give 1 if not installed, or, if installed, 3 when the image tag type
                            // is 1 and 2 otherwise. Without download info the status is -1.
                            if (adModel.isTypeGroup() || adModel.isType8()) {
                                status = 3;
                            } else {
                                AppInfo appInfo = adModel.getDownloadInfo();
                                if (appInfo != null) {
                                    // 一键直达的packageName去判断安装
                                    if (adModel.isType9()) {
                                        if (!AdIntentLauncher.isPackageInstalled(getContext(), appInfo.getTypeName())) {
                                            status = 4;
                                        } else {
                                            status = 2;
                                        }
                                    } else if (!AdIntentLauncher.isPackageInstalled(getContext(), appInfo.getUrl())) {
                                        status = 1;
                                    } else {
                                        AdTag adTag = adModel.getImageInfo();
                                        if (adTag != null && 1 == adTag.getType()) {
                                            status = 3;
                                        } else {
                                            status = 2;
                                        }
                                    }
                                } else {
                                    status = -1;
                                }
                            }
                            clickInfo.setActionType(1).setX(0).setY(0).setResult(clickResult).setArea(4);
                            AdReportHelper2.reportBehavior(adModel, status, clickInfo, String.valueOf(AdConstants.DEFAULT_TYPE), false, "", -999, dynamicParams);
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

    private void reportClickEvent(final ClickInfo clickInfo) {
        // A click triggers the pending exposure task keyed by startTimestamp. That key is 0 if no
        // delayed exposure was scheduled.
        TaskQueue.getInstance().trigger(startTimestamp);
        clickInfo.setToken(slotId)
                .setPlatformName(adModel.getPlatformName())
                .setPosition(reportSource);
        AdReportHelper2.reportClick(adModel, retainView.getIconStatus(), clickInfo, String.valueOf(AdConstants.DEFAULT_TYPE));
        AdReportHelper.report(adModel, AdUrls.AdScene.CLICK, clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY, -999, -999,
                -999, -999, slotId, clickInfo.getClickType(), null);
    }

    final AdClickCallback clickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            // Handles clicks on the overlay's click area. Unlike the retention path it always
            // counts as a real click, uses the enabled auto-download flag, and reports area 5 with
            // action type 2.
            AdEventHelper.registerListener(adModel, reportListener);
            boolean isDp = AdFlagUtil.isAutoDownloadEnabled(adModel);
            clickInfo.setSilentDownload(isDp)
                    .setRealClick(true)
                    .setToken(slotId)
                    .setPlatformName(adModel.getPlatformName())
                    .setBackUrlInfo(backUrlInfo)
                    .setPosition(reportSource)
                    .setSourceType(adStyle);
            adModel.refreshPriority();
            int clickResult = AdClickHandler.handleAdClick(getContext(), adModel, clickInfo);
            clickInfo.setResult(clickResult).setArea(5).setActionType(2);
            reportClickEvent(clickInfo);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    private RewardAdCallback mediaCallback = new RewardAdCallback() {

        @Override
        public void onCloseClick() {
            // After an error the page closes directly. Once the reward is granted, an extra report
            // is sent before closing. Before the reward, the retention dialog is shown instead of
            // closing.
            if (hasError) {
                closeRewardPage();
            } else {
                if (rewardVerified) {
                    AdReportHelper2.reportAdWithListItem(adModel,slotId);
                    closeRewardPage();
                } else {
                    retainView.showDialog();
                }
            }
        }

        public void onStart() {
        }

        public void onClick(ClickInfo clickInfo) {
        }

        public void onButtonClick(ClickInfo clickInfo) {
        }

        @Override
        public void onPanelClick() {
            closeRewardPage();
        }

        @Override
        public void onMuteClick() {
            // Only the web view is updated here; the overlay's mute UI is not changed by this
            // call.
            muted = !muted;
            webView.setMute(muted);
        }

        @Override
        public void onDialogDismiss() {
            // suspended must be cleared before onResume, which does nothing while it is true.
            suspended = false;
            RewardVideoView2.this.onResume();
        }

        @Override
        public void onDialogShow() {
            // suspended is set before pausing, so an activity onResume that arrives while the
            // dialog is open cannot restart the page.
            suspended = true;
            RewardVideoView2.this.onPause();
        }

        @Override
        public void onPanelClose() {
            // Unlike onDialogDismiss, this leaves suspended as it is, so the page resumes only if
            // no dialog is still marked open.
            RewardVideoView2.this.onResume();
        }
    };

}
