/*
 * A FrameLayout that records each gesture in a TouchInfo and exposes it through
 * ClickStatusCallback. onTouchEvent stores the start point on down, and on up stores the end point
 * and marks the touch with the current time; a cancel only marks the touch. getTouchTime,
 * isClicked and isTouchable read the result back. It then defers to FrameLayout's own handling.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class TouchFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    private String tag = StringDecoder.decode(new byte[]{25}, 40);
    private String label = StringDecryptor.decode(new byte[]{}, 43);
    private String extra = StringDecoder.decode(new byte[]{-10}, 195);

    /**
     * The one record shared by onTouchEvent, which writes it, and the three callback getters,
     * which read it. Each new gesture overwrites it.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchFrameLayout(@NonNull Context context) {
        // Chains through the two-argument form, so every constructor ends in the three-argument
        // one with defaults null and 0.
        this(context, null);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, up and cancel are matched. Moves and other actions leave touchInfo unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still gets a touch time but keeps no end coordinate, so the
                // end point is whatever the last up stored.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The return value comes from FrameLayout, so recording the touch does not change whether
        // the event is consumed.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // The click decision is made inside TouchInfo from the recorded points and flags, not
        // here.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        // This reports the flag set to true by an up or cancel in onTouchEvent.
        return touchInfo.isTouch();
    }
}
