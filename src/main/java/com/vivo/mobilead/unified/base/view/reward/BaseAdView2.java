/*
 * The constructor's initViews call builds the video player and the close overlay; bindData must
 * come next, because it reads the ad's play config, picks the layout branch, wires the overlay to
 * rewardCallback and finally hands the ad to the player. From then on the player's MediaCallback
 * drives everything: it keeps playState, fires the show event once, feeds progress into the reward
 * countdown and grants the reward on completion. The rewarded flag, set only through verifyReward,
 * decides whether the close button closes the page or first shows the overlay's dialog; every
 * click path ends in handleClick.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.ClickListener;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RewardAdCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;

/**
 * The native reward video view: the video fills {@link #contentLayout}, the close/mute overlay ({@link #closeView})
 * lies over it, and the ad's card ({@link NativeAdView}) is the action view at the video's foot. Which panel the
 * ad also gets is chosen from the screen and the ad's material and template type, and built by the subclass's
 * hooks (side, expanded or bottom panel; large card at the side or at the bottom); this class itself adds none.
 * The reward is earned once the ad's lock time has played (or the video ends); the close button then closes.
 */
public class BaseAdView2 extends BaseRewardView {
    static final int AD_VIEW_ID = AdViewUtils.newViewId();

    protected AdInfo adInfo;
    protected BackUrlInfo backUrlInfo;
    protected String sourceAppend;
    protected int adStyle;
    protected int reportSource;

    /** The video's area; the panels are laid out beside or under it. */
    protected RelativeLayout contentLayout;
    /** The overlay with the countdown/close text and the mute button. */
    protected RewardAdLayout closeView;
    protected View actionView;
    protected AdContentView contentView;
    protected AppCardView appCardView;
    private VideoPlayerView playerView;
    private NativeAdView adCardView;

    /** The ad is shown in its second scene (action type 45): the panels' buttons take that scene's text. */
    protected boolean alternateScene;
    /** Landscape: the panel stands beside the video; its button click is area 3. */
    protected boolean splitMode;
    /** A tap on the panel's background is a click on the ad (bit 2 of the config). */
    protected boolean bgClickEnabled;
    protected boolean muteUi;
    /** 1 while the video plays, 2 paused, 3 ended. */
    protected int playState;

    /**
     * Lock time from the play config; it stays 0 without one, so the first progress tick already
     * grants the reward.
     */
    private int rewardSeconds;
    /**
     * Set once by verifyReward and never cleared; it stops the countdown and lets the close button
     * close at once.
     */
    private boolean rewarded;
    /**
     * Keeps onAdShow to the first start of the video.
     */
    private boolean shown;
    private MediaListener mediaListener;
    private UnifiedVivoRewardVideoAdListener rewardListener;

    public BaseAdView2(Context context) {
        super(context);
    }

    /**
     * Runs from the BaseRewardView constructor, before this class's field initializers, so it must
     * not touch the listener fields declared below; playerView and the layouts survive because
     * their fields have no initializers.
     */
    @Override
    public void initViews() {
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setId(AdViewUtils.newViewId());
        // The video's area is added before the overlay, so the overlay is drawn over it and sees
        // touches first.
        addView(contentLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerView = new VideoPlayerView(getContext());
        contentLayout.addView(playerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new RewardAdLayout(getContext());
        addView(closeView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * adInfo must not be null: its getters are called at once.
     */
    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String source, int style, int reportSource, boolean mute) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = source;
        this.adStyle = style;
        this.reportSource = reportSource;
        this.muteUi = mute;
        // With a play config, the mute argument is overwritten by the config's no-cache flag; it
        // only counts when the config is null.
        AdConfig config = adInfo.getPlayConfig();
        if (config != null) {
            rewardSeconds = config.getLockTime();
            // Bit 2 of the config's min interval value, read through AdIntentLauncher.extractBit.
            bgClickEnabled = AdIntentLauncher.extractBit(config.getMinInterval(), 2) == 1;
            muteUi = config.isNoCache();
        }
        alternateScene = adInfo.getActionType() == 45;
        boolean landscape = ScreenAndDeviceInfoUtils.isLandscape(getContext());
        splitMode = landscape;

        closeView.setLandscape(landscape);
        closeView.bindAd(adInfo, source, rewardCallback, false, alternateScene);
        closeView.initCloseButton(getContext());
        closeView.initInteractiveLayout(source);
        // Landscape picks by material type, portrait by template type; e.g. portrait with template
        // type 2 calls initExpandedLayout, and type 5 falls to the default card. In this class the
        // hooks are empty, so in those branches actionView stays null and no mute button is set up
        // unless a subclass does it.
        if (landscape) {
            if (adInfo.getMaterialType() == 104) {
                layoutCardRight();
            } else {
                initSideLayout();
            }
        } else if (adInfo.getTemplateType() == 4) {
            layoutCardBottom();
        } else if (adInfo.getTemplateType() == 2) {
            initExpandedLayout();
        } else if (adInfo.getTemplateType() == 3) {
            initBottomLayout();
        } else {
            closeView.initMuteButton(getContext(), 0);
            // The card must be made before getActionView, which returns null until then.
            prepareActionView();
            actionView = getActionView();
            contentLayout.addView(actionView);
        }
        // Runs after the branch so the overlay shows the final mute state, config override
        // included.
        closeView.setMuteUi(muteUi);
        bindDescription();
        applyBackground();
        // Whole-view taps report only when the background-click bit is on.
        initClickHandler(adInfo, bgClickEnabled, wholeViewClick);
        // The callback is set before the ad is bound, so any event the player raises from bindAd
        // already reaches it.
        playerView.setMediaCallback(mediaCallback);
        playerView.bindAd(adInfo);
    }

    /** The panel beside the video (landscape). */
    public void initSideLayout() {
    }

    /** The large panel under the video (template type 2). */
    public void initExpandedLayout() {
    }

    /** The low panel under the video (template type 3). */
    public void initBottomLayout() {
    }

    /** The large card beside the video (landscape, material type 104). */
    public void layoutCardRight() {
    }

    /** The large card under the video (template type 4). */
    public void layoutCardBottom() {
    }

    /** Fills the panel's description once it is laid out. */
    public void bindDescription() {
    }

    /** Called when the video starts or resumes playing. */
    public void startIconAnimation() {
    }

    public void applyBackground() {
    }

    /** Hides the ad's views (the close button stays). */
    public void hideViews() {
        // Only actionView is hidden here; panels added elsewhere are not.
        if (actionView != null) {
            actionView.setVisibility(GONE);
        }
    }

    /** The video has played the given milliseconds: counts the reward down on the close view. */
    public void onProgress(long progress) {
        // Integer division truncates: 4999 ms counts as 4 s. With a lock time of 5, progress 4999
        // shows the countdown at 4 of 5, and 5000 grants the reward.
        int seconds = (int) (progress / 1000);
        // After the reward, further ticks change nothing.
        if (rewarded) {
            return;
        }
        if (seconds >= rewardSeconds) {
            verifyReward();
        } else {
            closeView.updateCountdown(rewardSeconds, seconds);
        }
    }

    /** Makes the ad's card that goes at the foot of the video, laid out at the parent's bottom. */
    public void prepareActionView() {
        // Made once and reused; adInfo and the scene flags must already be set by bindData.
        if (adCardView == null) {
            adCardView = new NativeAdView(getContext());
            // Scene 3 in the second scene, else 1; orientation 1 beside the video in landscape,
            // else 0.
            adCardView.setScene(alternateScene ? 3 : 1);
            adCardView.setLayoutOrientation(splitMode ? 1 : 0);
            // While the card's dialog is open the video is paused, and it resumes when the dialog
            // goes.
            adCardView.setPermissionDialogListener(dialogListener);
            adCardView.setBtnClick(cardClickListener);
            adCardView.setAdData(adInfo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adCardView.setLayoutParams(params);
        }
    }

    public View getActionView() {
        return adCardView;
    }

    /**
     * Runs at most once, whether reached from progress or from the video's end.
     */
    private void verifyReward() {
        if (!rewarded) {
            rewarded = true;
            closeView.showRewardClose();
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
        }
    }

    private void closeAd() {
        playerView.stop();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        // Only an Activity context is finished; otherwise the view stays where it is.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private void handleClick(ClickInfo clickInfo, int area) {
        // The passed ClickInfo is changed in place: area, back URL info and source are filled
        // before the click handler reads it.
        clickInfo.setArea(area);
        clickInfo.backUrlInfo = backUrlInfo;
        clickInfo.source = sourceAppend;
        AdClickHandler.handleAdClick(getContext(), adInfo, clickInfo);
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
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
    public void setMute(boolean mute) {
        // Only the flag and the overlay change; the player is not told here.
        this.muteUi = mute;
        closeView.setMuteUi(mute);
    }

    @Override
    public void onPause() {
        playerView.pause();
    }

    @Override
    public void onResume() {
        playerView.resume();
    }

    @Override
    public void destroy() {
        playerView.stop();
        closeView.dismissDialog();
    }

    /** Where the panels hand their clicks: the button (with its area) and the background. */
    public interface ClickCallback {
        void onButtonClick(ClickInfo clickInfo, int area);

        void onBackgroundClick(ClickInfo clickInfo, int area);
    }

    /**
     * Button and background clicks take the same path; only the area passed tells them apart.
     */
    protected final ClickCallback adListener = new ClickCallback() {
        @Override
        public void onButtonClick(ClickInfo clickInfo, int area) {
            handleClick(clickInfo, area);
        }

        @Override
        public void onBackgroundClick(ClickInfo clickInfo, int area) {
            handleClick(clickInfo, area);
        }
    };

    private final ClickListener cardClickListener = new ClickListener() {
        @Override
        public void onAdClick(AdInfo adInfo, ClickInfo clickInfo, int area) {
            // The card's own ad click counts as a background click, its button click as a button
            // click, each with the card's area.
            adListener.onBackgroundClick(clickInfo, area);
        }

        @Override
        public void onActionClick(AdInfo adInfo, ClickInfo clickInfo, int area) {
            adListener.onButtonClick(clickInfo, area);
        }
    };

    private final AdClickCallback wholeViewClick = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            // Area 4 marks a tap anywhere on the whole view.
            adListener.onBackgroundClick(clickInfo, 4);
        }
    };

    protected final FeedbackDialog.DialogCallback dialogListener = new FeedbackDialog.DialogCallback() {
        @Override
        public void onShow() {
            playerView.pause();
        }

        @Override
        public void dismiss() {
            playerView.resume();
        }
    };

    private final RewardAdCallback rewardCallback = new RewardAdCallback() {
        @Override
        public void onDialogShow() {
            playerView.pause();
        }

        @Override
        public void onDialogDismiss() {
            playerView.resume();
        }

        @Override
        public void onMuteClick() {
            // Only the field is flipped; the overlay and the player are left alone here.
            muteUi = !muteUi;
        }

        @Override
        public void onCloseClick() {
            // Before the reward the close button only shows the overlay's dialog; after it, the
            // page closes.
            if (rewarded) {
                closeAd();
            } else {
                closeView.showDialog();
            }
        }

        @Override
        public void onPanelClick() {
            // A panel click closes the ad whether or not the reward was earned.
            closeAd();
        }

        @Override
        public void onPanelClose() {
            playerView.resume();
        }
    };

    private final MediaCallback mediaCallback = new MediaCallback() {
        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onVideoStart() {
            playState = 1;
            // The icon animation restarts on every start and resume.
            startIconAnimation();
            if (!shown) {
                shown = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            playState = 2;
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            playState = 1;
            startIconAnimation();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoProgress(int position, int duration) {
            // position is taken as milliseconds by onProgress; duration is not used.
            onProgress(position);
        }

        @Override
        public void onVideoCompletion() {
            // Completion grants the reward even if the lock time was not reached, e.g. a 3 s video
            // with a lock time of 5.
            playState = 3;
            verifyReward();
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(int code, int extra, String msg) {
            // An error hides the card and resets the close view but grants no reward.
            hideViews();
            closeView.resetCloseView();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(msg, code));
            }
        }
    };
}
