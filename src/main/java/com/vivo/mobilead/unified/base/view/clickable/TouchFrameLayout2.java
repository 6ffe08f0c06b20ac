/*
 * A FrameLayout that tracks touch state in a TouchInfo so the ClickStatusCallback queries can
 * report whether and when it was touched or clicked. onTouchEvent records the start point on
 * ACTION_DOWN, the end point and a timestamp on ACTION_UP, and only a timestamp on ACTION_CANCEL.
 * The getters read back from that same TouchInfo. Every event is still passed to the FrameLayout
 * handler, so recording does not change whether the event is consumed.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class TouchFrameLayout2 extends FrameLayout implements S1View, ClickStatusCallback {
    private String tag = StringDecoderB.decode(new byte[]{-8}, 201);
    private String label = StringDecryptor.decode(new byte[]{}, 63);
    private String hint = StringDecoderB.decode(new byte[]{-8}, 204);

    public TouchFrameLayout2(@NonNull Context context) {
        this(context, null);
    }

    public TouchFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created once per view and shared by the touch handler and all three getters, so values stay
     * until a later gesture overwrites them.
     */
    private final TouchInfo touchInfo = new TouchInfo();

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still sets touch to true with the current time, but it
                // stores no end point.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
