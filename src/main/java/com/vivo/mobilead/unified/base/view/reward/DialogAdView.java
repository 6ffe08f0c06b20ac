/*
 * Shows a portrait video next to an ad card and places the card according to which layout hook
 * runs. The placement is a 334dp-wide column on the right, or a bottom panel inside a black mask
 * that is 334dp or 288dp tall. Each hook builds the card through initDialogView, binds the ad, and
 * adds a rule that keeps the video content beside or above the card. It then calls initMuteButton
 * on the close view with a value specific to that layout, and ends with postActionViewDelayed.
 * Taps on the card's button and background come back through btnClickListener and bgClickListener,
 * which forward them to the inherited adListener.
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

import app.decode.StringDecoderB;

public class DialogAdView extends PortraitVideoView {

    /**
     * Only the expanded and bottom layouts create this black wrapper, so it stays null in the side
     * layout.
     */
    private FrameLayout maskLayout;
    /**
     * Each layout hook creates a new card through initDialogView; the field is null until one of
     * them runs.
     */
    private AdContentView dialogView;

    public DialogAdView(Context context) {
        super(context);
    }

    /**
     * Builds a new card and wires it up: scene 3 when alternateScene is set and 1 otherwise, plus
     * the inherited id, the dialog listener and this class's two click callbacks.
     */
    private void initDialogView() {
        dialogView = new AdContentView(context);
        dialogView.setScene(alternateScene ? 3 : 1);
        dialogView.setId(AD_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    @Override
    public void startIconAnimation() {
        // Runs only when playState is 1 and a card exists, so calls made before layout are
        // ignored.
        if (playState == 1 && dialogView != null) {
            dialogView.startIconAnimation();
        }
    }

    @Override
    public void hideViews() {
        // The parent's views are hidden first, then the card and, when present, its mask.
        super.hideViews();
        if (dialogView != null) {
            dialogView.setVisibility(GONE);
        }
        if (maskLayout != null) {
            maskLayout.setVisibility(GONE);
        }
    }

    @Override
    public void bindDescription() {
        // Skipped in split mode. Otherwise dialogView must already exist, which means a layout
        // hook has run; if not, this call throws a NullPointerException.
        if (!splitMode) {
            dialogView.bindDescSpan(adInfo);
        }
    }

    @Override
    public void initSideLayout() {
        initDialogView();
        // The card takes a 334dp-wide, full-height column pinned to the right edge.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, dialogParams);
        dialogView.showCompactLayout();
        dialogView.bindAd(adInfo, sourceAppend);
        // The content container's existing params must be RelativeLayout params. The LEFT_OF rule
        // keeps the video to the left of the card instead of underneath it.
        RelativeLayout.LayoutParams muteParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        muteParams.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(muteParams);
        // Only this layout sets a close text color and clears the reward close background; the
        // mute button gets a 20dp value.
        closeView.setCloseTextColor(
                StringDecoderB.decode(new byte[]{}, 8));
        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        closeView.setMuteUi(muteUi);
        // bringToFront keeps the close control drawn above the card that was just added.
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        postActionViewDelayed();
    }


    @Override
    public void initExpandedLayout() {
        initDialogView();
        // Full width, 334dp tall and pinned to the bottom. The card goes inside the black mask,
        // and the mask is what gets added to this view.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        maskLayout = new FrameLayout(getContext());
        maskLayout.setBackgroundColor(0xFF000000);
        maskLayout.setId(AdViewUtils.newViewId());
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskLayout.addView(dialogView);
        addView(maskLayout, dialogParams);
        // In this layout the card is switched to its expanded form after it is attached, and is
        // then bound to the ad.
        dialogView.showExpandedLayout();
        dialogView.bindAd(adInfo, sourceAppend);
        RelativeLayout.LayoutParams muteParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The ABOVE rule stacks the video over the panel; it depends on the mask's generated id to
        // resolve.
        muteParams.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        contentLayout.setLayoutParams(muteParams);
        // The 350.3dp value passed here differs from the 20dp used by the side layout and the
        // 449.3dp used by the bottom layout.
        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        closeView.setMuteUi(muteUi);
        closeView.bringToFront();
        postActionViewDelayed();
    }

    @Override
    public void initBottomLayout() {
        initDialogView();
        // Same bottom-pinned arrangement as the expanded layout, but 288dp tall, and the card is
        // formatted and bound before it is placed in the mask.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogView.showBottomLayout();
        dialogView.bindAd(adInfo, sourceAppend);
        maskLayout = new FrameLayout(getContext());
        maskLayout.setId(AdViewUtils.newViewId());
        maskLayout.setBackgroundColor(0xFF000000);
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskLayout.addView(dialogView);
        addView(maskLayout, dialogParams);
        RelativeLayout.LayoutParams muteParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        muteParams.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        contentLayout.setLayoutParams(muteParams);

        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        closeView.setMuteUi(muteUi);
        closeView.bringToFront();
        postActionViewDelayed();
    }

    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String source, int showContentPercentage, int clickContentPercentage, boolean buttonScrolling) {
        super.bindData(adInfo, backUrlInfo, source, showContentPercentage, clickContentPercentage, buttonScrolling);
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Runs after the parent's background is applied, so black replaces whatever the parent
        // set.
        setBackgroundColor(0xFF000000);
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }
    /**
     * 延迟放置 ActionView
     */
    private void postActionViewDelayed() {
        // Every layout hook calls this last. After 100 ms it asks the parent to prepare and return
        // the action view. A non-null view gets a new id, is pinned to the bottom if its params
        // are RelativeLayout params, and is added to contentLayout.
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
     * Button taps are forwarded only when the listener, the ad data and the click info are all
     * present. The second argument is 3 in split mode and 0 otherwise.
     */
    final AdClickCallback btnClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && adInfo != null && clickInfo != null) {
                adListener.onButtonClick(clickInfo, splitMode ? 3 : 0);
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
