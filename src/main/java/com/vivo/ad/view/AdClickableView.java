/*
 * Records each gesture into a TouchInfo, the start point on ACTION_DOWN and the end point with a
 * timestamp on ACTION_UP, and answers the ClickStatusCallback queries from it.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;

/**
 * A tappable ad button: a ButtonAdView (the touch point and the click callback) that also records how it was touched, for
 * the click report (subclasses build the click's info in onClick).
 */
public class AdClickableView extends ButtonAdView implements ClickStatusCallback {
    private final TouchInfo baseTouchInfo = new TouchInfo();

    public AdClickableView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only DOWN and UP update the record; MOVE and CANCEL leave it as it was, so a
            // cancelled gesture keeps the values of the last completed one.
            baseTouchInfo.setStartCoordinate(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            baseTouchInfo.setEndCoordinate(event.getX(), event.getY());
            // The touch time is System.currentTimeMillis at the moment of ACTION_UP.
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
}
