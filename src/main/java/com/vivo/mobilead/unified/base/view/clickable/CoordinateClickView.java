/*
 * Records where a finger lifts from an interstitial view and reports that point when the click
 * fires. onTouchEvent stores the coordinates on ACTION_UP. The constructor registers the view as
 * its own click listener, so the onClick that follows reads those stored values. The callback is
 * kept in a private field set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * @description: 广告坐标点击记录
 */
public class CoordinateClickView extends InterstitialBaseView implements S1View {
    /**
     * Despite the down names, these hold view-relative coordinates taken on ACTION_UP, not
     * ACTION_DOWN.
     */
    private int downX = 0;
    private int downY = 0;
    private int upRawX = 0;
    private int upRawY = 0;

    /**
     * Stays null until setOnADWidgetClickListener is called; while null, clicks are still built
     * but not delivered.
     */
    private AdClickCallback clickListener;

    private String tag = StringDecryptor.decode(new byte[]{}, 44);
    private String label = StringDecoderB.decode(new byte[]{-122}, 180);
    private String hint = StringDecryptor.decode(new byte[]{}, 154);

    public CoordinateClickView(Context context) {
        super(context);
        // Registering itself means onClick runs after onTouchEvent has recorded the lift position.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickInfo clckInfo = new ClickInfo();
        try {
            clckInfo = ClickInfo.create(upRawX, upRawY, downX, downY, false, ClickType.CLICK).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
            AdCommonUtils.fillClickStatus(v, clckInfo);
        } catch (Exception e) {

        }
        if (null != clickListener) {
            clickListener.onAdClick(v, clckInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions leave the fields unchanged, so a click before any lift reports 0 for all
        // four values.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Raw values are screen coordinates and getX/getY are relative to this view; the int
            // casts truncate, so 120.8 becomes 120.
            upRawX = (int) event.getRawX();
            upRawY = (int) event.getRawY();

            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        // The super call still runs so the framework can detect the click and call onClick.
        return super.onTouchEvent(event);
    }


    @Override
    public void setOnADWidgetClickListener(AdClickCallback clickListener) {
        this.clickListener = clickListener;
    }
}
