/*
 * Lays out a reward ad screen with an AppCardView sized to 70% of the longer screen side, placed
 * either to the right of the shared content layout or below it, depending on which layout method
 * the base class calls. Both layout methods size the card from getSuperBiggerBannerMaxProportion,
 * build it through setupBanner, bind the ad, anchor contentLayout against the card's id and set up
 * the close view. They then schedule the action view to be added 100 ms later. The button and
 * background callbacks built here forward clicks to adListener with type codes.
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

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class SuperBiggerBannerView extends BannerAdView {
    public SuperBiggerBannerView(Context context) {
        super(context);
    }

    /**
     * Stores a new card in the inherited appCardView field, replacing any earlier one; the scene
     * is 3 when alternateScene is set, else 1. The fixed AD_VIEW_ID is what contentLayout's rules
     * refer to.
     */
    private void setupBanner() {
        this.appCardView = new AppCardView(this.context);
        this.appCardView.setScene(this.alternateScene ? 3 : 1);
        this.appCardView.setId(AD_VIEW_ID);
        this.appCardView.setDialogListener(this.dialogListener);
        this.appCardView.setBtnClick(this.btnClickListener);
        this.appCardView.setBgClick(this.bgClickListener);
    }

    // 70% of the longer screen side.
    private int getSuperBiggerBannerMaxProportion() {
        // Example: a 1080 x 2400 px screen gives max(1080, 2400) * 0.7 = 1680 px, and the cast
        // truncates any fraction. The same value serves as width on the right and as height at the
        // bottom, so it does not change with orientation.
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        return (int) (Math.max(screenWidth, DensityUtils.getScreenHeight(getContext())) * 0.7f);
    }

    @Override
    public void startIconAnimation() {
        // Shows the card's default tag only while playState is 1 and once a card exists.
        if (playState == 1) {
            AppCardView appCardView2 = this.appCardView;
            if (appCardView2 != null) {
                appCardView2.showDefaultTag();
            }
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        AppCardView appCardView2 = this.appCardView;
        // The null check lets hideViews run before any layout method has created the card;
        // bindDescription has no such check.
        if (appCardView2 != null) {
            appCardView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDescription() {
        if (!this.splitMode) {
            this.appCardView.showTag(this.adInfo);
        }
    }

    @Override
    public void layoutCardRight() {
        int maxProportion = getSuperBiggerBannerMaxProportion();
        setupBanner();
        // Full height and aligned to the parent's right (rule 11); contentLayout is then put to
        // the card's left (rule 0).
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(maxProportion, -1);
        contentLp.addRule(11);
        addView(this.appCardView, contentLp);
        this.appCardView.bindAd(this.adInfo, this.sourceAppend);
        RelativeLayout.LayoutParams rewardViewLp = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        rewardViewLp.addRule(0, this.appCardView.getId());
        this.contentLayout.setLayoutParams(rewardViewLp);
        this.closeView.updateCloseInfo(StringDecoderB.decode(new byte[]{}, 199), StringDecryptor.decrypt2(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 141));
        this.closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        this.closeView.bringToFront();
        this.closeView.setRewardCloseBg(null);
        addActionViewLater();
    }

    @Override
    public void layoutCardBottom() {
        int maxProportion = getSuperBiggerBannerMaxProportion();
        setupBanner();
        // Full width and aligned to the parent's bottom (rule 12); contentLayout is put above the
        // card (rule 2).
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(-1, maxProportion);
        contentLp.addRule(12);
        addView(this.appCardView, contentLp);
        this.appCardView.bindAd(this.adInfo, this.sourceAppend);
        RelativeLayout.LayoutParams rewardViewLp = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        rewardViewLp.addRule(2, this.appCardView.getId());
        this.contentLayout.setLayoutParams(rewardViewLp);
        // The mute button value follows the card height minus 6.67 dp, e.g. 1680 px minus about 20
        // px at density 3.
        this.closeView.initMuteButton(getContext(), maxProportion - DensityUtils.dp2px(getContext(), 6.67f));
        this.closeView.bringToFront();
        this.closeView.setRewardCloseBg(null);
        addActionViewLater();
    }

    @Override
    public void bindData(AdInfo adModel2, BackUrlInfo clickUrlInfo, String slotId2, int position, int width, boolean useAltScene2) {
        super.bindData(adModel2, clickUrlInfo, slotId2, position, width, useAltScene2);
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // -1 is 0xFFFFFFFF, opaque white, set after the base call so it is the final background of
        // this view.
        setBackgroundColor(-1);
    }

    // Attaches the action view to the bottom of the content layout after a short delay.
    private void addActionViewLater() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                SuperBiggerBannerView.this.prepareActionView();
                SuperBiggerBannerView.this.actionView = SuperBiggerBannerView.this.getActionView();
                if (SuperBiggerBannerView.this.actionView != null) {
                    SuperBiggerBannerView.this.actionView.setId(AdViewUtils.newViewId());
                    if (SuperBiggerBannerView.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) SuperBiggerBannerView.this.actionView.getLayoutParams()).addRule(12);
                    }
                    SuperBiggerBannerView.this.contentLayout.addView(SuperBiggerBannerView.this.actionView);
                }
            }
        }, 100);
    }

    final AdClickCallback btnClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View v, ClickInfo ui) {
            // The type code is 0 normally and 3 in split mode. The ratios are zeroed, and nothing
            // is sent if the listener, ad or click info is null.
            int res = 0;
            if (SuperBiggerBannerView.this.adListener != null && SuperBiggerBannerView.this.adInfo != null && ui != null) {
                if (SuperBiggerBannerView.this.splitMode) {
                    res = 3;
                }
                ui.setRatioX(0.0d).setRatioY(0.0d);
                SuperBiggerBannerView.this.adListener.onButtonClick(ui, res);
            }
        }
    };
    final AdClickCallback bgClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View v, ClickInfo ui) {
            // Reported with code 4, and only while bgClickEnabled is set.
            if (SuperBiggerBannerView.this.adListener != null && SuperBiggerBannerView.this.bgClickEnabled && SuperBiggerBannerView.this.adInfo != null && ui != null) {
                SuperBiggerBannerView.this.adListener.onBackgroundClick(ui, 4);
            }
        }
    };
}
