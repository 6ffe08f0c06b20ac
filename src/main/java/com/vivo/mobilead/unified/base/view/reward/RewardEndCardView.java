/*
 * Shows an AppCardView next to or under the inherited contentLayout. layoutCardRight and
 * layoutCardBottom each create the card, size it to 70% of the screen width or height, bind it to
 * adInfo and anchor contentLayout beside or above it. They then adjust closeView and, 100 ms
 * later, add the action view to contentLayout. Card taps reach adListener through two callbacks:
 * button taps go to onButtonClick, and background taps go to onBackgroundClick only while
 * bgClickEnabled.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class RewardEndCardView extends BaseAdView2 {


    public RewardEndCardView(Context context) {
        super(context);
    }

    /**
     * Scene 3 with alternateScene, otherwise 1. It is set before bindAd, which reads it. The id
     * lets contentLayout rules refer to the card.
     */
    private void createEndCard(){
        appCardView = new AppCardView(context);
        appCardView.setScene(alternateScene ? 3 : 1);
        appCardView.setId(AD_VIEW_ID);
        appCardView.setDialogListener(dialogListener);
        appCardView.setBtnClick(primaryClickListener);
        appCardView.setBgClick(secondaryClickListener);
    }

    @Override
    public void startIconAnimation() {
        // Shows the default tag only while playState is 1.
        if (playState == 1 && appCardView != null) {
            appCardView.showDefaultTag();
        }
    }

    @Override
    public void hideViews(){
        super.hideViews();
        if(appCardView != null) appCardView.setVisibility(View.GONE);
    }

    @Override
    public void bindDescription() {
        // The slot tag is shown only outside split mode. appCardView must already exist from a
        // layout method.
        boolean enableCard = !splitMode;
        if (enableCard){
            appCardView.showTag(adInfo);
        }
    }
    @Override
    public void layoutCardRight() {
        // For example, a screen 1080px wide gives a card 756px wide, aligned to the right edge.
        int cardW = (int) (ScreenAndDeviceInfoUtils.getScreenWidth() * 0.7f);
        createEndCard();
        LayoutParams startCardLayoutParams = new LayoutParams(cardW, LayoutParams.MATCH_PARENT);
        startCardLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(appCardView, startCardLayoutParams);
        appCardView.bindAd(adInfo, sourceAppend);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.addRule(LEFT_OF, appCardView.getId());
        contentLayout.setLayoutParams(contentLayoutParams);
        closeView.updateCloseInfo(StringDecryptor.decrypt2(new byte[]{},99), StringDecoderB.decode(new byte[]{},162), StringDecryptor.decrypt2(new byte[]{},36));
        closeView.initMuteButton(getContext(), DensityUtils.dp2px(getContext(), 20));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        attachActionViewDelayed();
    }

    @Override
    public void layoutCardBottom() {
        int cardH = (int) (ScreenAndDeviceInfoUtils.getScreenHeight() * 0.7f);
        createEndCard();
        LayoutParams startCardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, cardH);
        startCardLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(appCardView, startCardLayoutParams);
        appCardView.bindAd(adInfo, sourceAppend);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.addRule(ABOVE, appCardView.getId());
        contentLayout.setLayoutParams(contentLayoutParams);
        // The mute button value is the card height minus 6.67dp. For example, on a 1920px-tall
        // screen at density 3 this is 1344 minus about 20, or about 1324.
        closeView.initMuteButton(getContext(), cardH - DensityUtils.dp2px(getContext(),6.67f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        attachActionViewDelayed();
    }

    @Override
    public void applyBackground(){
        super.applyBackground();
        this.setBackgroundColor(Color.WHITE);
    }



    private void attachActionViewDelayed() {
        // Runs 100 ms later on the UI thread. If no action view is returned, nothing is added. A
        // fresh id is assigned, and bottom alignment is added only when the view's params are of
        // this layout's type.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(AdViewUtils.newViewId());
                    if (actionView.getLayoutParams() instanceof LayoutParams) {
                        ((LayoutParams) actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }


    /**
     * Given to the card through setBgClick. It forwards with 4 only while background clicks are
     * enabled.
     */
    final AdClickCallback secondaryClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && bgClickEnabled && adInfo != null && clickInfo != null) {
                adListener.onBackgroundClick(clickInfo,4);
            }
        }
    };
    final AdClickCallback primaryClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && adInfo != null && clickInfo != null) {
                // The ratios are reset to 0, and the second argument is 3 in split mode, otherwise
                // 0.
                int landscape = splitMode ? 3 : 0;
                clickInfo.setRatioY(0.0).setRatioX(0.0);
                adListener.onButtonClick(clickInfo, landscape);
            }
        }
    };
}
