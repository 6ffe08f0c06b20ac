/*
 * A click here is built from the touch point saved at the last finger lift. It is tagged as a
 * widget click, given area and jump data from NativeManager, and handed to the listener.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.util.AdCommonUtils;

/**
 * A layout that an ad's widget fills (the interstitial's root): keeps where the last touch was lifted and hands a
 * click on it to the ad's widget click callback; a null callback makes it unclickable again.
 */
public class ADWidgetLayout extends RelativeLayout implements View.OnClickListener {
    private int touchRawX;
    private int touchRawY;
    private int touchX;
    private int touchY;
    private AdClickCallback widgetClickListener;

    public ADWidgetLayout(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdClickCallback listener) {
        widgetClickListener = listener;
        // Registering this view as its own click listener is what routes platform clicks into
        // onClick below.
        setOnClickListener(listener == null ? null : this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Saved before super runs, because the platform fires the click from inside
        // super.onTouchEvent on the lift; this way onClick sees this touch's coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Raw values are screen coordinates and the others are relative to this view; both are cut
        // to int.
        ClickInfo clickInfo = ClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, AdUrls.ClickType.WIDGET_CLICK)
                .setArea(NativeManager.getInstance().getArea(v))
                .setJump(NativeManager.getInstance().handlerJump(v));
        AdCommonUtils.fillClickStatus(v, clickInfo);
        // Checked again because the listener can be cleared after the view was made clickable.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, clickInfo);
        }
    }
}
