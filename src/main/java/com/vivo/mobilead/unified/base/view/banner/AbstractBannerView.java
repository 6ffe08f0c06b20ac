/*
 * Abstract banner ad view: a FrameLayout that records touch coordinates and touch state as events
 * pass through it, and reports that state through the ClickStatusCallback methods. Subclasses give
 * a default size and bind ad data. The base class places one AdContentView in the top-right corner
 * of a parent and refreshes it on later calls. The clickable flag is shared: the content view's
 * listener writes it, and the next attachAdView call passes it on to the builder.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdContentView;
import com.vivo.ad.dialog.listener.AdContentListener;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;

public abstract class AbstractBannerView extends FrameLayout implements ClickStatusCallback {

    /**
     * Filled in by dispatchTouchEvent and read by getTouchTime, isClicked and isTouchable.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    protected String sourceAppend;
    protected AdInteractionCallback bannerClickListener;

    protected TextView titleView;
    protected TextView contentView;
    protected int scene;
    protected int sceneIndex;

    /**
     * Written by the AdContentListener callback in attachAdView. It starts false until that
     * callback fires.
     */
    protected boolean clickable;
    protected AdContentView adContentView;

    /**
     * Screen coordinates of the last ACTION_UP. touchX and touchY hold the same point relative to
     * this view.
     */
    protected int rawTouchX;
    protected int rawTouchY;

    protected int touchX;
    protected int touchY;
    
    /**
     * Returns the deep link's package name, or an empty string when adInfo or its deep link info
     * is null.
     */
    public String getMaterialName(AdInfo adInfo) {
        String appPkgName = "";
        if (adInfo != null) {
            TrackingInfo deepLinkInfo = adInfo.getDeepLinkInfo();
            if (deepLinkInfo != null) {
                appPkgName = deepLinkInfo.getPackageName();
            }
        }
        return appPkgName;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch data is recorded before delegating to super, so it is stored even when a child
        // consumes the event. ACTION_DOWN stores only the start point. ACTION_CANCEL marks the
        // touch but leaves the end coordinate unset.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                rawTouchX = (int) event.getRawX();
                rawTouchY = (int) event.getRawY();
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public AbstractBannerView(@NonNull Context context) {
        super(context);
    }

    public AbstractBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public void onPrepare(){

    }

    public abstract void bindAdData(AdInfo adInfo, int position);


    public void onDetach() {
    }

    /**
     * Only the first call builds the content view and adds it to parent. Later calls update the
     * existing view, so parent is ignored and the view stays where it was first added.
     */
    public AdContentView attachAdView(ViewGroup parent, AdInfo adInfo) {
        AdContentView.AdContentViewBuilder adContentViewBuilder = new AdContentView.AdContentViewBuilder(getContext(), adInfo, sourceAppend);
        adContentViewBuilder.setAdContentListener(new AdContentListener() {
            @Override
            public void onClickableChanged(String sourceAppend, boolean clickable) {
                AbstractBannerView.this.clickable = clickable;
            }
        });
        // Passes the clickable value from the most recent listener callback, or false if none has
        // arrived.
        adContentViewBuilder.setClickable(clickable);

        if (adContentView == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // The 15dp right and 3dp top margins are converted to pixels for the device density.
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 3);
            adContentView = adContentViewBuilder.build();
            adContentView.setId(AdViewUtils.newViewId());
            parent.addView(adContentView, layoutParams);
        } else {
            adContentView.update(adContentViewBuilder);
        }
        return adContentView;
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    public void setBannerClickListener(AdInteractionCallback bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }
}
