/*
 * Adds an end-card stage to the BaseAdView video playback. bindData reads two flags from the play
 * config's min-interval value via AdIntentLauncher.extractBit: endCardFlag controls the
 * EndCardView image and closeFlag reroutes close and skip. A normal video end reports completion
 * and reward once, then onPlayFinished stops the video, resumes the bottom bar and sets
 * endCardShown. From then on, pause, resume, back and close act on the bottom bar, and close
 * finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.endcard.EndCardView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TaskQueue;

public class RewardVideoView extends BaseAdView {
    /**
     * Created on first demand in setEndCardVisible and reused afterwards.
     */
    private EndCardView endCardView;
    /**
     * Once true it is never reset, and it switches pause, resume, back and close into their
     * end-card branches.
     */
    private boolean endCardShown = false;
    private int endCardFlag;
    /**
     * Value 1, outside interactive or gesture mode, makes close and skip move to the end card
     * instead of the base behaviour.
     */
    private int closeFlag;

    public RewardVideoView(Context context, AdContainer adContainer, int adStyle) {
        super(context, adContainer, adStyle);
    }

    /**
     * Sets endCardShown first, so any lifecycle callback triggered by the calls below already
     * takes the end-card branch.
     */
    private void onPlayFinished() {
        endCardShown = true;
        releaseVideoView();
        stopVideoAndCleanup();
        hideEndCardView();
        bottomBar.showLoading();
        bottomBar.resumeAd();
        bottomBar.setSoundOn(muted);
        if (adInfoView != null) {
            adInfoView.setVisibility(2);
        }
        // The image card appears only when endCardFlag is 1; otherwise only the bottom bar is
        // shown.
        if (endCardFlag == 1) {
            setEndCardVisible(true);
        }
    }

    /**
     * The view is built once and anchored bottom-right, 86dp above the bottom when the countdown
     * count is 2 and 126dp otherwise; later calls only toggle visibility.
     */
    private void setEndCardVisible(boolean isShowEndCard) {
        if (isShowEndCard) {
            if (endCardView == null && getContext() != null) {
                Context context = getContext();
                if (interactionView != null) {
                    interactionView.release();
                }
                endCardView = new EndCardView(getContext());
                endCardView.bind(adInfo, context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (adInfo != null && adInfo.getCountdownInfo() != null &&
                        adInfo.getCountdownInfo().getCount() == 2) {
                    lp.bottomMargin = DensityUtils.dp2px(context, 86.0f);
                } else {
                    lp.bottomMargin = DensityUtils.dp2px(context, 126.0f);
                }
                endCardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(endCardView, lp);
                endCardView.setDownloadListener(new AdClickCallback() {
                    @Override
                    public void onAdClick(View v, ClickInfo clickInfo) {
                        // The click is marked as a silent download from area 5 with action type 2,
                        // and the handler's result is stored in ratioPlaceholder and on the
                        // ClickInfo before reporting.
                        clickInfo.setReportEnabled(false)
                                .setSilentDownload(true)
                                .setToken(sourceAppend)
                                .setPlatformName(requestId)
                                .setBackUrlInfo(backUrlInfo)
                                .setRatioX(0.0)
                                .setRatioY(0.0)
                                .setArea(5)
                                .setActionType(2)
                                .setClickSource(1)
                                .setSourceType(adStyle);
                        adInfo.refreshPriority();
                        ratioPlaceholder = AdClickHandler.handleAdClick(getContext(), adInfo, clickInfo);
                        clickInfo.setResult(ratioPlaceholder);
                        reportClickEvent(clickInfo, false, "", -1);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClick();
                        }
                    }
                });
            }
            if (endCardView != null && endCardView.getVisibility() != VISIBLE) {
                endCardView.setVisibility(VISIBLE);
            }
        } else {
            if (endCardView != null && endCardView.getVisibility() != GONE) {
                endCardView.setVisibility(GONE);
            }
        }
    }

    /**
     * Without a play config both flags stay 0, so no end card is shown and close and skip fall
     * through to the base class.
     */
    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String requestId, int adStyle,
                           int customSoundState, boolean isAutoMute) {
        super.bindData(adInfo, backUrlInfo, requestId, adStyle, customSoundState, isAutoMute);
        AdConfig playConfig = adInfo.getPlayConfig();
        if (playConfig != null) {
            int minInterval = playConfig.getMinInterval();
            endCardFlag = AdIntentLauncher.extractBit(minInterval, 2);
            closeFlag = AdIntentLauncher.extractBit(minInterval, 1);
        }
    }

    /**
     * Back is ignored once the end card is showing; before that, playEndCardIfNeeded decides what
     * happens.
     */
    @Override
    public void onBackPressed() {
        if (!endCardShown) {
            playEndCardIfNeeded();
        }
    }

    @Override
    public void onPause() {
        if (endCardShown) {
            bottomBar.pausePlay();
            bottomBar.setSoundOn(true);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        // Nothing resumes while a dialog is open, so playback cannot restart behind it.
        if (!dialogShowing) {
            if (endCardShown) {
                if (bottomBar != null) {
                    bottomBar.resumeAd();
                    bottomBar.setSoundOn(muted);
                }
            } else {
                super.onResume();
            }
        }
    }

    @Override
    public void onVideoEnd() {

        // When a gesture is active, completion is left to the base class and this view's end-card
        // path is skipped.
        if (gestureActive) {
            super.onVideoEnd();
        } else {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // Uses durationMillis as the end position when there is no video view.
            int endPosition = videoView == null ? (int) durationMillis :
                    videoView.getDuration();
            AdReportHelper2.reportVideoComplete(adInfo, (int) currentPosition, endPosition,
                    1, sourceAppend, requestId);
            // Guards make the completion report and the reward callback fire at most once each.
            if (!completeReported) {
                completeReported = true;
                AdReportHelper.report(adInfo, AdUrls.AdScene.PLAY_COMPLETE, sourceAppend,
                        null);
            }
            stopVideoAndCleanup();
            if (!rewardVerified) {
                rewardVerified = true;
                if (rewardAdListener != null) {
                    rewardAdListener.onRewardVerify();
                }
            }

            // showEndCardView runs before onPlayFinished, which calls hideEndCardView during the
            // switch.
            showEndCardView();
            onPlayFinished();
        }
    }

    @Override
    public void handleCloseAction() {
        // In the end-card state, close reports with the current position, cancels the task keyed
        // by startTimeMillis and finishes the Activity if the context is one.
        if (endCardShown) {
            if (rewardAdListener != null) {
                rewardAdListener.onAdClose();
            }
            int currPosition = videoView == null ? (int) currentPosition :
                    videoView.getCurrentPosition();
            AdReportHelper2.reportClose(adInfo, sourceAppend, requestId,
                    1, currPosition, 7);
            TaskQueue.getInstance().cancel(startTimeMillis);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (interactiveMode || gestureActive || closeFlag != 1) {
            super.handleCloseAction();
        } else {
            // With closeFlag 1, close jumps to the end card only after the reward is verified;
            // otherwise the dialog is shown.
            if (rewardVerified) {
                onPlayFinished();
            } else {
                showInteractionDialog();
            }
        }
    }

    @Override
    public void onSkip() {
        // Same rerouting as close, except skip always goes straight to the end card without any
        // reward check.
        if (interactiveMode || gestureActive || closeFlag != 1) {
            super.onSkip();
        } else {
            onPlayFinished();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
