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

    private void createEndCard(){
        appCardView = new AppCardView(appContext);
        appCardView.setScene(largeScene ? 3 : 1);
        appCardView.setId(BaseAdView2.appCardViewId);
        appCardView.setDialogListener(dialogCallback);
        appCardView.setBtnClick(primaryClickListener);
        appCardView.setBgClick(secondaryClickListener);
    }

    @Override
    public void showDefaultTip() {
        if (playState == 1 && appCardView != null) {
            appCardView.showDefaultTag();
        }
    }

    @Override
    public void hideCard(){
        super.hideCard();
        if(appCardView != null) appCardView.setVisibility(View.GONE);
    }

    @Override
    public void bindCard() {
        boolean enableCard = !landscapeMode;
        if (enableCard){
            appCardView.showTag(adModel);
        }
    }
    @Override
    public void layoutCardRight() {
        int cardW = (int) (ScreenAndDeviceInfoUtils.getScreenWidth() * 0.7f);
        createEndCard();
        LayoutParams startCardLayoutParams = new LayoutParams(cardW, LayoutParams.MATCH_PARENT);
        startCardLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(appCardView, startCardLayoutParams);
        appCardView.bindAd(adModel, orientation);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.addRule(LEFT_OF, appCardView.getId());
        contentLayout.setLayoutParams(contentLayoutParams);
        closeView.setStyle(StringDecryptor.decrypt2(new byte[]{},99), StringDecoderB.decode(new byte[]{},162), StringDecryptor.decrypt2(new byte[]{},36));
        closeView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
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
        appCardView.bindAd(adModel, orientation);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.addRule(ABOVE, appCardView.getId());
        contentLayout.setLayoutParams(contentLayoutParams);
        closeView.setOffset(getContext(), cardH - DensityUtils.dp2px(getContext(),6.67f));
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
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                layoutActionView();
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


    final AdClickCallback secondaryClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && clickEnabled && adModel != null && clickInfo != null) {
                adListener.onCardClick(clickInfo,4);
            }
        }
    };
    final AdClickCallback primaryClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (adListener != null && adModel != null && clickInfo != null) {
                int landscape = landscapeMode ? 3 : 0;
                clickInfo.setOffsetY(0.0).setOffsetX(0.0);
                adListener.onButtonClick(clickInfo, landscape);
            }
        }
    };
}
