/*
 * RelativeLayout container for an ad detail screen that records touch state for click reporting
 * and can lay a full-size overlay on top of its content. The overlay holds an ending card action
 * button and, for interaction-type close ads, a slide area. The ad model, listener, view config
 * and scene arrive through setters, and most other interface callbacks are empty. Clicks from the
 * ending card and the slide area go to the AdListener with their coordinates zeroed. A
 * BannerLayoutHelper listener rebuilds the title view when banner layout is enabled or disabled,
 * and it is unregistered on detach.
 */
package com.vivo.ad.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdDownloadView;
import com.vivo.ad.view.SlideAreaView;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.view.AdActionBar;
import com.vivo.mobilead.unified.base.view.AdCoverView;
import com.vivo.mobilead.unified.base.view.config.AdViewConfig;
import com.vivo.mobilead.unified.base.view.ending.EndingCardDecorator;
import com.vivo.mobilead.unified.base.view.reward.BannerLayoutHelper;
import com.vivo.mobilead.unified.base.view.reward.CountdownCloseView;
import com.vivo.mobilead.util.ViewUtils;

import java.io.File;

public class AdContainerView extends RelativeLayout implements AdDisplayable, ClickStatusCallback {
    /**
     * Collects start and end coordinates and touch time from onTouchEvent; getTouchTime, isClicked
     * and isTouchable read it back.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    public AdInfo adModel;
    protected AdViewConfig viewParams;
    public TextView titleView;
    /**
     * Action button of endingCardView, created lazily. Once it has a parent, the overlay has
     * already been built.
     */
    public View endingCardButton;
    public EndingCardView endingCardView;
    public int scene;
    private Context context;
    protected AdActionBar bottomView;
    protected CountdownCloseView bannerView;
    protected TextView skipView;
    protected ImageView logoView;
    protected AdCoverView coverView;
    protected AdListener adClickListener;
    protected AdClickCallback btnClickListener;
    /**
     * Full-size layer created on the first showEndingCard. setupSlideArea adds its view to it, so
     * it must exist before that call.
     */
    protected RelativeLayout overlayLayout;
    protected SlideAreaView slideAreaView;
    /**
     * Kept in a field so that onDetachedFromWindow can unregister the same instance.
     */
    private BannerLayoutHelper.Listener bannerListener;

    public AdContainerView(Context paramContext) {
        super(paramContext);
        initLayout(paramContext);
    }

    /**
     * Every constructor calls this. It captures the context used by isLandscape and getHostContext
     * and registers the banner listener.
     */
    private void initLayout(Context paramContext) {
        this.context = paramContext;
        // Both callbacks pass the current title view to ViewUtils and keep whatever view it
        // returns; they differ only in the enabled flag.
        BannerLayoutHelper.getInstance().register(bannerListener = new BannerLayoutHelper.Listener() {
            @Override
            public void onEnabled() {
                titleView = ViewUtils.updateTitleView(getHostContext(AdContainerView.this), true, isLandscape(), AdContainerView.this, adModel, titleView, btnClickListener);
            }

            @Override
            public void onDisabled() {
                titleView = ViewUtils.updateTitleView(getHostContext(AdContainerView.this), false, isLandscape(), AdContainerView.this, adModel, titleView, btnClickListener);
            }
        });
    }

    @Override
    public long getTouchTime() {
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }

    @Override
    public void bindAdModel(AdInfo paramAdInfo, boolean paramBoolean, String paramString) {
        this.adModel = paramAdInfo;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setAdModel(AdInfo paramAdInfo, String paramString) {
        this.adModel = paramAdInfo;
    }

    @Override
    public void setAdListener(AdListener listener, AdViewConfig params) {
        this.adClickListener = listener;
        this.viewParams = params;
    }

    /**
     * This and the other empty overrides make the container ignore these values and events; a
     * subclass can override them.
     */
    @Override
    public void setBg(Bitmap paramBitmap) {
    }

    @Override
    public void setIcon(Bitmap paramBitmap) {

    }

    @Override
    public void setRewardText(String paramString) {

    }

    @Override
    public void setDownloadCount(String paramString) {

    }

    @Override
    public void setCloseClick(View.OnClickListener paramOnClickListener) {

    }

    @Override
    public void setBtnClick(AdClickCallback paramAdClickCallback) {
        this.btnClickListener = paramAdClickCallback;
    }

    @Override
    public void setDesc(String paramString) {

    }

    @Override
    public void setTitle(String paramString) {

    }

    @Override
    public void setScore(float paramFloat) {

    }

    @Override
    public void setScene(int paramInt) {
        this.scene = paramInt;
    }

    @Override
    public void setScoreState(boolean paramBoolean) {
    }

    @Override
    public void onAdInfo(String paramString1, String paramString2, String paramString3) {
    }

    @Override
    public void onAdFile(byte[] paramArrayOfByte, File paramFile) {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdHidden() {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void setBgClick(AdClickCallback paramAdClickCallback) {

    }

    @Override
    public void setAppSize(long paramLong) {

    }

    @Override
    public void setBtnText(AdInfo paramAdInfo) {
        this.adModel = paramAdInfo;
    }

    public boolean isLandscape() {
        // Compares with Configuration.ORIENTATION_LANDSCAPE (2), using the context captured at
        // construction.
        return this.context.getResources().getConfiguration().orientation == 2;
    }

    public AdContainerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initLayout(paramContext);
    }

    public AdContainerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initLayout(paramContext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach because each detach unregisters it.
        BannerLayoutHelper.getInstance().register(bannerListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BannerLayoutHelper.getInstance().unregister(bannerListener);
    }

    /**
     * Static accessor that lets the anonymous banner listener reach the captured context.
     */
    public static Context getHostContext(AdContainerView paramAdContainerView) {
        return paramAdContainerView.context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Action 0 is ACTION_DOWN. Every event is still passed to super, so this only observes
        // touches and never consumes them by itself.
        switch (paramMotionEvent.getAction()) {
            case 0:
                this.touchInfo.setStartCoordinate(paramMotionEvent.getX(), paramMotionEvent.getY());
                break;
            case MotionEvent.ACTION_UP:
                this.touchInfo.setEndCoordinate(paramMotionEvent.getX(), paramMotionEvent.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still marks a touch with the current time, but no end
                // coordinate is set here.
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    @Override
    public void hideEndingCard() {
        // Does nothing until the ending card button exists. 8 is View.GONE, and a later
        // showEndingCard restores both views to VISIBLE.
        if (this.endingCardButton != null) {
            // The slide area is hidden only for interaction-type close ads, the same condition
            // under which setupSlideArea creates it.
            if ((this.adModel != null) && (this.adModel.getCloseAd() != null) && (this.adModel.getCloseAd().isInteractionType()) && (this.slideAreaView != null)) {
                this.slideAreaView.setVisibility(8);
            }
            this.endingCardButton.setVisibility(8);
        }
    }

    @Override
    public View getRewardEndingCardActionButton() {
        // Builds the EndingCardView once, and only when the model has a close ad. adModel must
        // already be set because it is dereferenced without a check. Returns null if there is no
        // close ad and no card was built earlier.
        if ((this.adModel.getCloseAd() != null) && (this.endingCardView == null)) {
            this.endingCardView = new EndingCardView(getContext(), this.adModel, new AdClickCallback() {
                @Override
                public void onAdClick(View v, ClickInfo clickInfo) {
                    // Only clicks coming from the download view are forwarded, with their position
                    // reset to 0,0 before reaching the listener.
                    if ((adClickListener != null) && (adModel != null) && (clickInfo != null) && (v instanceof AdDownloadView)) {
                        clickInfo.setX(0).setY(0);
                        adClickListener.handleClick(clickInfo);
                    }
                }
            }, viewParams, 2 | 0);
            this.endingCardButton = this.endingCardView.getActionButton();

        }
        return this.endingCardButton;
    }

    public void setupSlideArea() {
        // Does nothing without an interaction-type close ad. Needs overlayLayout to be non-null,
        // which showEndingCard ensures by creating it first.
        if ((this.adModel != null) && (this.adModel.getCloseAd() != null)) {
            if (this.adModel.getCloseAd().isInteractionType()) {
                if (this.slideAreaView == null) {
                    this.slideAreaView = new SlideAreaView(getContext());
                    this.slideAreaView.setTag(Integer.valueOf(9));
                    this.slideAreaView.setOnADWidgetClickListener(new AdClickCallback() {
                        @Override
                        public void onAdClick(View paramView, ClickInfo clickInfo) {
                            // The slide area hides itself on a recognised click, then forwards the
                            // click with zeroed coordinates if the model, the info and the
                            // listener are all present.
                            slideAreaView.setVisibility(8);
                            if ((adModel != null) && (clickInfo != null) && (adClickListener != null)) {
                                clickInfo.setX(0).setY(0);
                                adClickListener.handleClick(clickInfo);
                            }
                        }

                    });
                    // The slide distance threshold comes from the interaction config's top padding
                    // value.
                    AdDisplayConfig displayConfig = this.adModel.getCloseAd().getInteractInfo();
                    if (displayConfig != null) {
                        this.slideAreaView.setDistanceThreshold(displayConfig.getPaddingTop());
                    } else {
                        // Fallback threshold when no display config is present
                        this.slideAreaView.setDistanceThreshold(10.0F);
                    }

                    this.slideAreaView.setSlideArea(this.adModel.getCloseAd().getImageInfo());
                    // -1 by -1 is MATCH_PARENT in both directions, so the slide area covers the
                    // whole overlay.
                    this.overlayLayout.addView(this.slideAreaView, -1, -1);
                }
                // Runs on every call, including when the view already existed, so the drawable is
                // reset to the same fixed ARGB color each time.
                this.slideAreaView.setImageDrawable(new ColorDrawable(1714631475));
            }
        }
    }

    /**
     * Empty hook that showEndingCard schedules 100 ms after it first builds the overlay;
     * subclasses can override it.
     */
    public void onDelayedShow() {
    }

    @Override
    public void showEndingCard() {
        // Makes sure the button exists. The button stays null when the model has no close ad, and
        // then nothing below runs.
        getRewardEndingCardActionButton();
        if (this.endingCardButton != null) {
            // A button without a parent means this is the first show, so the overlay is built.
            // Otherwise hideEndingCard hid the button and it is only made visible again.
            if (this.endingCardButton.getParent() == null) {
                this.overlayLayout = new RelativeLayout(this.context);
                addView(this.overlayLayout, new RelativeLayout.LayoutParams(-1, -1));
                // The slide area goes into the overlay before the button, so the button is drawn
                // above it.
                setupSlideArea();

                EndingCardDecorator.decorate(this.viewParams, -1, this.adModel, getContext(), this.overlayLayout, this.endingCardView, 2);
                this.overlayLayout.addView(this.endingCardButton);
                // The overlay was added last and would cover the existing chrome views, so each
                // one present is raised again; titleView ends up topmost.
                if (this.skipView != null) {
                    this.skipView.bringToFront();
                }
                if (this.bannerView != null) {
                    this.bannerView.bringToFront();
                }
                if (this.logoView != null) {
                    this.logoView.bringToFront();
                }
                if (this.bottomView != null) {
                    this.bottomView.bringToFront();
                }
                if (this.coverView != null) {
                    this.coverView.bringToFront();
                }
                if (this.titleView != null) {
                    this.titleView.bringToFront();
                }

                // Deferred by 100 ms on the view's message queue instead of being called inline.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDelayedShow();
                    }
                }, 100);
            }
            else {
                // 0 is View.VISIBLE.
                this.endingCardButton.setVisibility(0);
                if (this.slideAreaView != null) {
                    this.slideAreaView.setVisibility(0);
                }
            }
        }
    }
}
