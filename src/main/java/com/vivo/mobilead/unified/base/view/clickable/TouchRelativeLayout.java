/*
 * A RelativeLayout that implements ClickStatusCallback by recording the current gesture in a
 * TouchInfo. onTouchEvent stores the start point on down, the end point and current time on up,
 * and only the time on cancel, then lets RelativeLayout handle the event. getTouchTime, isClicked
 * and isTouchable answer from that record, so they reflect the most recent gesture.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class TouchRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {
    private String tag = StringDecoder.decode(new byte[]{82}, 99);
    private String label = StringDecoder.decode(new byte[]{44}, 31);
    private String extra = StringDecryptor.decode(new byte[]{}, 36);

    /**
     * Shared state between onTouchEvent, the writer, and the callback getters, the readers. Each
     * gesture replaces the previous values.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchRelativeLayout(Context context) {
        // The one- and two-argument constructors chain down with null attributes and style 0, so
        // all setup goes through the three-argument form.
        this(context, null);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the three matched actions update touchInfo. Moves and other actions pass through
        // unrecorded.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel the touch is still flagged with a timestamp, but no end coordinate is
                // taken, so any end point left from an earlier up stays.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The result is RelativeLayout's own, so recording never changes which events this layout
        // consumes.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Whether the gesture counts as a click is decided inside TouchInfo from the recorded
        // data.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        // This is the flag that onTouchEvent sets to true on up or cancel.
        return touchInfo.isTouch();
    }
}
