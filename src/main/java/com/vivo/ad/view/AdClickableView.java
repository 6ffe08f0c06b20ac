package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;

/**
 * A tappable ad area: keeps where the last touch went down and how it was touched (for the click report), and hands a
 * click on it to the ad's click callback (subclasses build the click's info in onClick).
 */
public class AdClickableView extends FrameLayout implements View.OnClickListener, ClickStatusCallback {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdClickCallback clickListener;
    private final TouchInfo baseTouchInfo = new TouchInfo();

    public AdClickableView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdClickCallback listener) {
        clickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
            baseTouchInfo.setStartCoordinate(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            baseTouchInfo.setEndCoordinate(event.getX(), event.getY());
            baseTouchInfo.setTouch(true, System.currentTimeMillis());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return baseTouchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return baseTouchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return baseTouchInfo.isTouch();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onAdClick(v, new ClickInfo());
        }
    }
}
