/*
 * Places a reward ad's AdContentView panel inside the RelativeLayout-based BaseAdView2 in one of
 * three ways: a 334 dp wide column on the right, a 334 dp tall block at the bottom, or a 288 dp
 * tall block at the bottom. Each init…Layout method creates and wires the panel, adds it, picks
 * its arrangement and binds the ad. It then places the base contentLayout beside or above the
 * panel and adjusts the close view and mute button. About 100 ms later an action view is appended
 * to contentLayout. The panel's button and background clicks reach adListener with a click area
 * number.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.decode.StringDecryptor;

public class RewardAdView extends BaseAdView2 {

    public RewardAdView(Context context) {
        super(context);
    }

    /**
     * Wires the callbacks and scene before bindAd runs; scene is 3 when alternateScene is set,
     * else 1, and setDownloadBtn reads it during bindAd.
     */
    private void setupActionView() {
        contentView = new AdContentView(context);
        contentView.setScene(alternateScene ? 3 : 1);
        // The fixed id lets contentLayout be positioned LEFT_OF or ABOVE the panel.
        contentView.setId(AD_VIEW_ID);
        contentView.setDialogListener(dialogListener);
        contentView.setBtnClick(btnClickListener);
        contentView.setBgClick(bgClickListener);
    }

    @Override
    public void hideViews() {
        // Assumes an init…Layout method has already created contentView.
        super.hideViews();
        contentView.setVisibility(GONE);
    }

    @Override
    public void bindDescription() {
        // In split mode the coloured description is not applied.
        if (!splitMode) {
            contentView.bindDescSpan(adInfo);
        }
    }

    @Override
    public void initSideLayout() {
        setupActionView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(contentView, params);

        // The arrangement is picked before bindAd so the bar it creates gets bound.
        contentView.showCompactLayout();

        contentView.bindAd(adInfo, sourceAppend);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.LEFT_OF, contentView.getId());
        contentLayout.setLayoutParams(lp);

        closeView.setCloseTextColor(StringDecryptor.decrypt2(new byte[]{}, 165));
        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);

        postActionViewLayout();
    }

    @Override
    public void initExpandedLayout() {
        setupActionView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(contentView, params);

        contentView.showExpandedLayout();

        contentView.bindAd(adInfo, sourceAppend);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, contentView.getId());
        contentLayout.setLayoutParams(lp);

        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 331.3f));

        closeView.bringToFront();

        postActionViewLayout();
    }

    @Override
    public void initBottomLayout() {
        setupActionView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(contentView, params);

        contentView.showBottomLayout();

        contentView.bindAd(adInfo, sourceAppend);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, contentView.getId());
        contentLayout.setLayoutParams(lp);

        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 285.0f));

        closeView.bringToFront();

        postActionViewLayout();
    }

    /**
     * After 100 ms, builds the action view through prepareActionView and getActionView, gives it a
     * fresh id and adds it to contentLayout. It is pinned to the bottom only if it already carries
     * RelativeLayout params; a null action view adds nothing.
     */
    private void postActionViewLayout() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();

                actionView = getActionView();

                if (actionView != null) {
                    actionView.setId(AdViewUtils.newViewId());
                    RelativeLayout.LayoutParams lp2 = null;
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        lp2 = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceAppend, int actionBarLayout, int adSubjectAppearance, boolean isMaterialConvertible) {
        super.bindData(adInfo, backUrlInfo, sourceAppend, actionBarLayout, adSubjectAppearance, isMaterialConvertible);
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Black replaces whatever background the base applied.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onProgress(long progressTime) {
        super.onProgress(progressTime);
    }

    @Override
    public void startIconAnimation() {
        // Starts the header animation only when playState is 1 and the panel exists.
        if (playState == 1 && contentView != null) {
            contentView.startIconAnimation();
        }
    }

    /**
     * Button clicks report area 3 in split mode and 0 otherwise, with both ratios zeroed; the
     * click is ignored when the listener, the ad or the click info is missing.
     */
    final AdClickCallback btnClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && adInfo != null && clickInfo != null) {
                int clickArea = 0;
                if (splitMode) {
                    clickArea = 3;
                }
                clickInfo.setRatioY(0.0).setRatioX(0.0);
                adListener.onButtonClick(clickInfo, clickArea);
            }
        }
    };

    /**
     * Background and icon clicks reach the listener with area 4, and only while bgClickEnabled is
     * set.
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
