/*
 * A LinearLayout that keeps a TouchInfo of the latest gesture and reports it through
 * ClickStatusCallback. Touch-down sets the start point, touch-up sets the end point and a
 * timestamp, and cancel sets only the timestamp. LinearLayout still decides whether each event is
 * consumed.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import decode.StringDecoder;
import app.decode.StringDecryptor;

/**
 * 自定义的LinearLayout
 */
public class TouchLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String tag = StringDecoder.decode(new byte[]{44}, 31);
    private String label = StringDecryptor.decode(new byte[]{}, 159);
    private String extra = StringDecryptor.decode(new byte[]{}, 45);

    /**
     * Written only by onTouchEvent and read by the three callback methods. Each gesture overwrites
     * the previous values.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchLinearLayout(Context context) {
        // The only constructor, so this layout takes no XML attributes or style.
        super(context);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Actions other than down, up and cancel, such as moves, fall through and record nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is still marked as touched with the current time, but keeps
                // the old end point.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        // Reads the time stored by the latest up or cancel.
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
}
