/*
 * A TextView that acts as the ad's action button and records its own touch history.
 * dispatchTouchEvent saves the press point on DOWN and the swipe's end on MOVE or UP, and it may
 * fire performClick early once a swipe passes the touch slop. onClick then stamps clickData and
 * passes the callback a CLICK ClickInfo built from the press point. The ClickStatusCallback
 * getters read that same clickData.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;

/**
 * The ad's action button (download, open, view): shows the ad's button text and the download's state
 * (AppDownloadController sets it), keeps where the last touch went and how it went (clickData), and hands a click,
 * or a swipe across it while that counts as a click, to the ad's click callback (subclasses build the click's info in
 * onClick).
 */
public class ActionButtonView extends TextView implements View.OnClickListener, ClickStatusCallback {
    /**
     * Passed as a colour string to BackgroundFactory each time the background is redrawn.
     */
    private static final String BUTTON_COLOR = "#FF456FFF";

    /**
     * Set on the press, not the lift, so a click reports where the finger went down; the int casts
     * drop fractions.
     */
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdClickCallback clickListener;
    /**
     * One record per view, overwritten by every gesture and read back by the ClickStatusCallback
     * getters.
     */
    protected final TouchInfo clickData = new TouchInfo();
    private boolean scrollClickEnable = true;
    /**
     * Set once a swipe has fired the click in this gesture, and cleared on the next press, so each
     * gesture clicks at most once.
     */
    private boolean scrollClicked;
    private float cornerDp = 22;

    public ActionButtonView(Context context) {
        this(context, null);
    }

    public ActionButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAWClickListener(AdClickCallback listener) {
        clickListener = listener;
        // With a null callback no click listener is registered, and the swipe click also checks
        // the callback, so both kinds of click stop.
        setOnClickListener(listener == null ? null : this);
    }

    /** Whether a swipe across the button counts as a click on it. */
    public void setScrollClcikEnable(boolean enable) {
        scrollClickEnable = enable;
    }

    /** The button's text for the ad (download, open, view...). */
    public void setText(AdInfo adInfo) {
        setText(AdInfoUtils.getButtonText(getContext(), adInfo));
    }

    /** The button's text for the ad as the given scene's configured item gives it (HybridAdHelper.setTextForType). */
    public void setAdInfo(AdInfo adInfo, int type) {
        setText(adInfo);
        HybridAdHelper.setTextForType(getContext(), type, adInfo, this);
    }

    /** The download's or install's state, as AppDownloadController tells it. */
    public void setInstallText(String text) {
        setText(text);
    }

    /** The configured icon: code 1 before the text, code 2 after it. */
    public void setIcon(int code, Bitmap bitmap) {
        Drawable icon = bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        // Code 2 puts the icon on the right; every other code, not only 1, puts it on the left. A
        // null bitmap removes it, and the top and bottom drawables are cleared either way.
        if (code == 2) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    /** The plain look: white bold text centred on a rounded coloured background. */
    public void applyDefaultStyle() {
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        getPaint().setFakeBoldText(true);
        refreshStyle();
    }

    public void usePortraitStyle() {
        // The corner is set before applyDefaultStyle because that method ends by redrawing the
        // background with cornerDp.
        cornerDp = 22;
        applyDefaultStyle();
        int padding = DensityUtils.dip2px(getContext(), 16);
        setPadding(padding, 0, padding, 0);
    }

    public void useLandscapeStyle() {
        cornerDp = 18;
        applyDefaultStyle();
        // Must come after applyDefaultStyle, which sets 16 dp and would otherwise win.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int padding = DensityUtils.dip2px(getContext(), 12);
        setPadding(padding, 0, padding, 0);
    }

    /** Draws the background again. */
    public void refreshStyle() {
        setBackground(BackgroundFactory.create(getContext(), cornerDp, BUTTON_COLOR));
    }

    /** Clears the text, the icon and the last touch. */
    public void reset() {
        setText("");
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The press coordinates are kept; only the touch flag and the time go back to false and 0.
        clickData.setTouch(false, 0);
    }

    /** Marks the last touch as the one that clicked. */
    protected void beforeClick(TouchInfo touchInfo) {
        touchInfo.setTouch(true, System.currentTimeMillis());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickRawX = (int) event.getRawX();
                clickRawY = (int) event.getRawY();
                clickX = (int) event.getX();
                clickY = (int) event.getY();
                scrollClicked = false;
                clickData.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A swipe counts as a click once the finger moves farther than the touch slop from
                // the press point. With a 24 px slop, moving from (10, 10) to (30, 25) covers 25
                // px and clicks.
                if (scrollClickEnable && !scrollClicked && clickListener != null
                        && Math.hypot(event.getX() - clickX, event.getY() - clickY) > slop) {
                    scrollClicked = true;
                    clickData.setEndCoordinate(event.getX(), event.getY());
                    // performClick runs onClick at once, while the finger is still down.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Recorded on every lift, so after a swipe click the end point is where the finger
                // lifted, not where the click fired.
                clickData.setEndCoordinate(event.getX(), event.getY());
                if (scrollClicked) {
                    // Turning the lift into a cancel keeps the platform from firing a second click
                    // for the same gesture.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Stamped before the callback runs, so the callback's own reads of isTouchable and
            // getTouchTime already see this click.
            beforeClick(clickData);
            clickListener.onAdClick(v, ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdUrls.ClickType.CLICK));
        }
    }

    @Override
    public long getTouchTime() {
        return clickData.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return clickData.isClick();
    }

    @Override
    public boolean isTouchable() {
        return clickData.isTouch();
    }
}
