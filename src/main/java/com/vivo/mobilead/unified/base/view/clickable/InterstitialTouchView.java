/*
 * An InterstitialBaseView that tracks its own touch coordinates and its own click listener.
 * onTouchEvent saves the position of each ACTION_UP, the view registers itself as click listener,
 * and onClick turns the saved values plus NativeManager's area and jump into a ClickInfo for the
 * listener set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class InterstitialTouchView extends InterstitialBaseView implements S8View {
    /**
     * These are the last ACTION_UP coordinates, truncated from float to int. All four stay 0 until
     * the first touch is lifted.
     */
    private int rawClickX = 0;
    private int rawClickY = 0;
    private int clickX = 0;
    private int clickY = 0;
    /**
     * This field is set only by setOnADWidgetClickListener and is the listener onClick calls.
     */
    private AdClickCallback clickListener;
    private String tag = StringDecoder.decode(new byte[]{-118}, 187);
    private String label = StringDecryptor.decode(new byte[]{}, 84);
    private String extra = StringDecryptor.decode(new byte[]{}, 97);

    public InterstitialTouchView(Context context) {
        super(context);
        // Makes this view's own onClick handle clicks without any caller wiring.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            // This uses the coordinates saved by this class's onTouchEvent, not the parent's
            // fields. If anything before the assignment throws, the empty ClickInfo is sent.
            clickInfo = ClickInfo.create(rawClickX, rawClickY, clickX, clickY, false, AdUrls.ClickType.WIDGET_CLICK)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setJump(NativeManager.getInstance().handlerJump(view));
            AdCommonUtils.fillClickStatus(view,clickInfo);
        } catch (Exception ignored) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Remember where the finger was lifted for the following click
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawClickX = (int) event.getRawX();
            rawClickY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        // The fields are updated before super.onTouchEvent, where a View turns an up event into a
        // click, so onClick sees this gesture's position.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickCallback listener) {
        // Stores the listener in this class's own field, which is what onClick reads.
        this.clickListener = listener;
    }
}
