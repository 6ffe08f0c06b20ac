/*
 * A LinearLayout version of the touch recording in TouchFrameLayout2. Each gesture writes its
 * start point, end point and time into one TouchInfo, and getTouchTime, isClicked and isTouchable
 * read from it for ClickStatusCallback. The one- and two-argument constructors chain to the
 * three-argument one with null attributes and style 0. Touch events always continue to
 * LinearLayout's own handler afterwards.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class TouchLinearLayout2 extends LinearLayout implements S1View, ClickStatusCallback {
    private String tag = StringDecoderB.decode(new byte[]{13}, 60);
    private String label = StringDecoderB.decode(new byte[]{-27}, 215);
    private String hint = StringDecryptor.decode(new byte[]{}, 10);

    public TouchLinearLayout2(Context context) {
        this(context, null);
    }
    /**
     * 构造函数
     *
     * @param context
     *         上下文内容
     * @param attrs
     *         属性集合
     */
    public TouchLinearLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLinearLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Written only by onTouchEvent and read by the three getters.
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
                // Only the start point is stored on down; the touch flag and time are left as they
                // were until up or cancel.
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                // On up both the end point and the time are set, while cancel sets only the time.
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
