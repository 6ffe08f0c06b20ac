/*
 * Records the last lifted touch on a clickable part of an interstitial ad and turns a click into a
 * call to the ad's click callback. onTouchEvent stores the UP coordinates before passing the event
 * on. Subclasses that read the touch fields in onClick therefore see the tap that caused the
 * click.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;

/**
 * A clickable part of an interstitial ad: keeps where the last touch was lifted and hands a click on it to the ad's
 * click callback (subclasses build the click's info in onClick; some keep their own touch point and callback).
 */
public class InterstitialBaseView extends FrameLayout implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected AdClickCallback widgetClickListener;

    public InterstitialBaseView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdClickCallback listener) {
        widgetClickListener = listener;
        // Registering the callback also makes this view its own click listener, so clicks only
        // reach the callback after this call.
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Passing the event on keeps the standard click handling, which is what ends up calling
        // onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, new ClickInfo());
        }
    }
}
