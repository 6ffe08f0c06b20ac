/*
 * Lays out a reward ad screen with an AdContentView banner beside or below the shared content
 * layout, in one of three arrangements chosen by which init method the base class calls. Each init
 * method builds the banner through setupBanner, adds it at a fixed dp size, binds the ad, anchors
 * contentLayout against the banner's id and configures the close view. It then schedules the
 * action view to be added 100 ms later. The two click callbacks built here are handed to the
 * banner and forward clicks to adListener with different type codes.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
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

public class SideBannerView extends BannerAdView {
    /**
     * Created by setupBanner and null until one of the init methods has run, which hideViews and
     * bindDescription rely on.
     */
    private AdContentView bannerView;

    public SideBannerView(Context context) {
        super(context);
    }

    /**
     * Builds a fresh banner on each call and wires it to this view's listeners; the scene is 3
     * when alternateScene is set, otherwise 1. The fixed AD_VIEW_ID is what the layout rules on
     * contentLayout point at.
     */
    private void setupBanner() {
        this.bannerView = new AdContentView(this.context);
        this.bannerView.setScene(this.alternateScene ? 3 : 1);
        this.bannerView.setId(AD_VIEW_ID);
        this.bannerView.setDialogListener(this.dialogListener);
        this.bannerView.setBtnClick(this.btnClickListener);
        this.bannerView.setBgClick(this.bgClickListener);
    }

    @Override
    public void startIconAnimation() {
        // Only forwards while playState is 1; the null check covers calls made before any init
        // method created the banner.
        if (playState == 1) {
            AdContentView adContentView = this.bannerView;
            if (adContentView != null) {
                adContentView.startIconAnimation();
            }
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        this.bannerView.setVisibility(View.GONE);
    }

    @Override
    public void bindDescription() {
        if (!this.splitMode) {
            this.bannerView.bindDescSpan(this.adInfo);
        }
    }

    @Override
    public void initSideLayout() {
        setupBanner();
        // Side arrangement: 334 dp wide, full height (-1 is MATCH_PARENT) and aligned to the
        // parent's right edge (rule 11). contentLayout is then placed to its left (rule 0).
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.context, 334.0f), -1);
        contentLp.addRule(11);
        addView(this.bannerView, contentLp);
        this.bannerView.showCompactLayout();
        this.bannerView.bindAd(this.adInfo, this.sourceAppend);
        RelativeLayout.LayoutParams rewardViewLp = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        rewardViewLp.addRule(0, this.bannerView.getId());
        this.contentLayout.setLayoutParams(rewardViewLp);
        this.closeView.setCloseTextColor(StringDecryptor.decrypt2(new byte[]{}, 177));
        this.closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        this.closeView.setMuteUi(this.muteUi);
        // Raised after the banner is added so the close view sits above it.
        this.closeView.bringToFront();
        this.closeView.setRewardCloseBg(null);
        addActionViewLater();
    }

    @Override
    public void initExpandedLayout() {
        setupBanner();
        // Expanded arrangement: full width, 334 dp tall and aligned to the parent's bottom (rule
        // 12). contentLayout is placed above it (rule 2).
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.context, 334.0f));
        contentLp.addRule(12);
        addView(this.bannerView, contentLp);
        this.bannerView.showExpandedLayout();
        this.bannerView.bindAd(this.adInfo, this.sourceAppend);
        RelativeLayout.LayoutParams rewardViewLp = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        rewardViewLp.addRule(2, this.bannerView.getId());
        this.contentLayout.setLayoutParams(rewardViewLp);
        this.closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        this.closeView.setMuteUi(this.muteUi);
        this.closeView.bringToFront();
        addActionViewLater();
    }

    @Override
    public void initBottomLayout() {
        setupBanner();
        // Bottom arrangement: same placement as the expanded one, but 288 dp tall and using the
        // banner's bottom layout.
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.context, 288.0f));
        contentLp.addRule(12);
        addView(this.bannerView, contentLp);
        this.bannerView.showBottomLayout();
        this.bannerView.bindAd(this.adInfo, this.sourceAppend);
        RelativeLayout.LayoutParams rewardViewLp = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        rewardViewLp.addRule(2, this.bannerView.getId());
        this.contentLayout.setLayoutParams(rewardViewLp);
        this.closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        this.closeView.setMuteUi(this.muteUi);
        this.closeView.bringToFront();
        addActionViewLater();
    }

    @Override
    public void bindData(AdInfo adModel2, BackUrlInfo clickUrlInfo, String slotId2, int position, int width, boolean useAltScene2) {
        super.bindData(adModel2, clickUrlInfo, slotId2, position, width, useAltScene2);
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Set after the base call, so opaque black (MEASURED_STATE_MASK, 0xFF000000, read as a
        // color) is the final background of this view.
        setBackgroundColor(View.MEASURED_STATE_MASK);
    }

    @Override
    public void onProgress(long countDown) {
        super.onProgress(countDown);
    }

    // Attaches the action view to the bottom of the content layout after a short delay.
    private void addActionViewLater() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                SideBannerView.this.prepareActionView();
                SideBannerView.this.actionView = SideBannerView.this.getActionView();
                if (SideBannerView.this.actionView != null) {
                    SideBannerView.this.actionView.setId(AdViewUtils.newViewId());
                    // The bottom-alignment rule is added only when the params are already
                    // RelativeLayout params; otherwise the view is added with its params
                    // unchanged.
                    if (SideBannerView.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) SideBannerView.this.actionView.getLayoutParams()).addRule(12);
                    }
                    SideBannerView.this.contentLayout.addView(SideBannerView.this.actionView);
                }
            }
        }, 100);
    }

    final AdClickCallback btnClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View v, ClickInfo ui) {
            // Type code sent with the button click is 0 normally and 3 in split mode. The click
            // ratios are zeroed before forwarding, and nothing is sent when the listener, ad or
            // click info is missing.
            int res = 0;
            if (SideBannerView.this.adListener != null && SideBannerView.this.adInfo != null && ui != null) {
                if (SideBannerView.this.splitMode) {
                    res = 3;
                }
                ui.setRatioX(0.0d).setRatioY(0.0d);
                SideBannerView.this.adListener.onButtonClick(ui, res);
            }
        }
    };
    final AdClickCallback bgClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View v, ClickInfo ui) {
            // Background clicks are dropped unless bgClickEnabled is set, and are reported with
            // code 4.
            if (SideBannerView.this.adListener != null && SideBannerView.this.bgClickEnabled && SideBannerView.this.adInfo != null && ui != null) {
                SideBannerView.this.adListener.onBackgroundClick(ui, 4);
            }
        }
    };
}
