/*
 * Pairs a portrait video with an app card inside a white panel sized to 70% of the screen's longer
 * side. The panel is either a column on the right or a strip at the bottom, depending on which
 * layout hook runs. Both hooks build the card through initBannerView, wrap it in a white frame,
 * bind the ad, and add a rule that keeps the video content beside or above the frame. They then
 * set up the close control and schedule the action view through postActionViewDelayed. Card taps
 * return through btnClickListener and bgClickListener to the inherited adListener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class SuperBannerAdView extends PortraitVideoView {

    /**
     * White wrapper around the card. It is null until a layout hook runs, which is why hideViews
     * checks it.
     */
    private FrameLayout frameContainer;

    public SuperBannerAdView(Context context) {
        super(context);
    }

    /**
     * Returns 70% of the larger screen dimension, truncated to an int. Example: a 1080 by 2400
     * screen gives 2400 * 0.7 = 1680. Because the larger side is used in either orientation, the
     * same value serves as the right column's width and the bottom strip's height.
     */
    private int getSuperBiggerBannerMaxProportion() {
        int width = DensityUtils.getScreenWidth(getContext());
        int height = DensityUtils.getScreenHeight(getContext());
        return (int) (Math.max(width, height) * 0.7f);
    }

    /**
     * Assigns a new card to the inherited appCardView field on each call: scene 3 when
     * alternateScene is set and 1 otherwise, plus the shared id, the dialog listener and this
     * class's click callbacks.
     */
    private void initBannerView() {
        appCardView = new AppCardView(context);
        appCardView.setScene(alternateScene ? 3 : 1);
        appCardView.setId(AD_VIEW_ID);
        appCardView.setDialogListener(dialogListener);
        appCardView.setBtnClick(btnClickListener);
        appCardView.setBgClick(bgClickListener);
    }

    @Override
    public void startIconAnimation() {
        // Calls showDefaultTag only when playState is 1 and a card exists.
        if (playState == 1 && appCardView != null) {
            appCardView.showDefaultTag();
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        if (appCardView != null) {
            appCardView.setVisibility(GONE);
        }
        if(frameContainer != null) {
            frameContainer.setVisibility(GONE);
        }
    }

    @Override
    public void bindDescription() {
        // Skipped in split mode; otherwise it needs a card that a layout hook has already built.
        if (!splitMode) {
            appCardView.showTag(adInfo);
        }
    }

    @Override
    public void layoutCardRight() {
        int width = getSuperBiggerBannerMaxProportion();
        initBannerView();
        // Full height, with the width from the 70% rule, pinned to the right.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        frameContainer = new FrameLayout(getContext());
        frameContainer.setId(AdViewUtils.newViewId());
        frameContainer.setBackgroundColor(0xFFFFFFFF);
        frameContainer.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameContainer.addView(appCardView);
        addView(frameContainer, dialogParams);
        // The card is bound to the ad after it is attached inside the frame.
        appCardView.bindAd(adInfo, sourceAppend);
        // The content container's params are cast to RelativeLayout params. LEFT_OF the frame's
        // generated id keeps the video clear of the card.
        RelativeLayout.LayoutParams muteParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        muteParams.addRule(RelativeLayout.LEFT_OF, frameContainer.getId());
        contentLayout.setLayoutParams(muteParams);
        // Only the right layout updates the close info, using three strings from the decoders; its
        // mute button gets a fixed 20dp value.
        closeView.updateCloseInfo(
                StringDecoderB.decode(new byte[]{},
                        238),
                StringDecoderB.decode(new byte[]{},
                        195),
                StringDecryptor.decrypt2(new byte[]{},
                        43));
        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        postActionViewDelayed();
    }


    @Override
    public void layoutCardBottom() {
        int height = getSuperBiggerBannerMaxProportion();
        initBannerView();
        // Full width, with the height from the 70% rule, pinned to the bottom.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frameContainer = new FrameLayout(getContext());
        frameContainer.setId(AdViewUtils.newViewId());
        frameContainer.setBackgroundColor(0xFFFFFFFF);
        frameContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameContainer.addView(appCardView);
        addView(frameContainer, dialogParams);
        appCardView.bindAd(adInfo, sourceAppend);
        RelativeLayout.LayoutParams muteParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        muteParams.addRule(RelativeLayout.ABOVE, frameContainer.getId());
        contentLayout.setLayoutParams(muteParams);

        // The mute value is the panel height minus 6.67dp, so it follows screen size. With a
        // 1680px panel at density 3, 6.67dp is about 20px, giving roughly 1660px.
        closeView.initMuteButton(getContext(), height -
                DensityUtils.dp2px(getContext(), 6.67f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        postActionViewDelayed();
    }

    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String source, int showContentPercentage, int clickContentPercentage, boolean buttonScrolling) {
        super.bindData(adInfo, backUrlInfo, source, showContentPercentage, clickContentPercentage, buttonScrolling);
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Runs after the parent's background is applied, so white replaces it and matches the
        // white frame.
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);

    }
    /**
     * 延迟放置 ActionView
     */
    private void postActionViewDelayed() {
        // Each layout hook schedules this last. After 100 ms it prepares and fetches the action
        // view. A non-null view gets a new id, is pinned to the bottom when its params are
        // RelativeLayout params, and is added to contentLayout.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(AdViewUtils.newViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    /**
     * Forwards button taps only when the listener, the ad data and the click info are all present;
     * reports 3 in split mode and 0 otherwise.
     */
    final AdClickCallback btnClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && adInfo != null && clickInfo != null) {
                adListener.onButtonClick(clickInfo, 
                        splitMode ? 3 : 0);
            }
        }
    };

    /**
     * Background taps also require bgClickEnabled and always report 4.
     */
    final AdClickCallback bgClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && bgClickEnabled && adInfo != null && clickInfo != null) {
                adListener.onBackgroundClick(clickInfo, 4);
            }
        }
    };

}
