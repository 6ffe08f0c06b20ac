package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;

/**
 * An ad's area that reports where it was clicked: keeps where the last touch went down and hands a click on it to the
 * ad's click callback (subclasses build the click's info in onClick).
 */
public class CoordinateAdView extends FrameLayout implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdClickCallback clickListener;

    public CoordinateAdView(Context context) {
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
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onAdClick(v, new ClickInfo());
        }
    }
}
