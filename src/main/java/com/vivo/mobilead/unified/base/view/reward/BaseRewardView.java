/*
 * Besides the lifecycle hooks that subclasses fill in, the class turns a tap on its own background
 * into an ad click. dispatchTouchEvent records the down point, onTouchEvent marks that no child
 * took the down, and on the lift the stored callback fires if the finger stayed within touch slop.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The view of a reward video ad that RewardViewFactory makes: its views are made when it is built
 * (initViews), the ad is bound with bindData, and the page's lifecycle is handed on to it.
 */
public abstract class BaseRewardView extends RelativeLayout {
    protected Context context;
    private AdClickCallback wholeViewClick;
    private int downRawX;
    private int downRawY;
    private int downX;
    private int downY;
    private boolean downOnSelf;

    public BaseRewardView(Context context) {
        this(context, null, 0);
    }

    public BaseRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Called before any subclass field initializer has run, so an override cannot rely on
        // subclass fields that have initializers.
        initViews();
    }

    /** Makes the view's own child views; called once from the constructor. */
    public void initViews() {
    }

    /** Refreshes the text beside the close button. */
    public void refreshCloseText() {
    }

    public abstract void bindData(AdInfo adInfo, BackUrlInfo backUrlInfo, String source, int style, int reportSource, boolean mute);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void destroy() {
    }

    /** wholeView: a tap anywhere on the view is a click on the ad, handed to the callback. */
    protected void initClickHandler(AdInfo adInfo, boolean wholeView, AdClickCallback callback) {
        // Passing false clears any callback set before, turning whole-view clicks off.
        wholeViewClick = wholeView ? callback : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cleared before dispatch; onTouchEvent sets it again only if no child took the down.
            downOnSelf = false;
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded after dispatch, in raw screen and in this view's own coordinates.
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && wholeViewClick != null && downOnSelf
                && Math.abs((int) event.getRawX() - downRawX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && Math.abs((int) event.getRawY() - downRawY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // The click is reported at the down point. E.g. with a slop of 24 px, down at raw x
            // 100 and lift at 120 reports a click; a lift at 130 does not.
            wholeViewClick.onAdClick(this, ClickInfo.create(downRawX, downRawY, downX, downY, true, AdUrls.ClickType.CLICK));
        }
        // Returning true on the down when this view took it and the callback is set keeps the
        // gesture's later events, the lift included, coming to this view; without it the lift
        // would never arrive.
        return handled || (event.getAction() == MotionEvent.ACTION_DOWN && downOnSelf && wholeViewClick != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Reached only when no child handled the down.
            downOnSelf = true;
        }
        return super.onTouchEvent(event);
    }
}
