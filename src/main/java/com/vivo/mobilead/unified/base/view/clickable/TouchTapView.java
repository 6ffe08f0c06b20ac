/*
 * Combines tap reporting with touch tracking on an AdClickableView. onTouchEvent fills a TouchInfo
 * with the down point, the up point and a timestamp, which answer getTouchTime, isClicked and
 * isTouchable. onClick builds a ClickInfo flagged true with the click coordinates and the view,
 * fills its click status and sends it to the listener. The two paths run separately, and onClick
 * does not read the touchInfo field.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.AdClickableView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class TouchTapView extends AdClickableView implements S6View {
    private String tag = StringDecoderB.decode(new byte[]{111}, 94);
    private String hint = StringDecryptor.decode(new byte[]{}, 30);
    private String note = StringDecoderB.decode(new byte[]{-118}, 191);

    public TouchTapView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing is built. With one, no try block guards creation, so an
        // exception from create or fillClickStatus stops the dispatch.
        if (null != clickListener) {
            ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.CLICK).withView(v);
            AdCommonUtils.fillClickStatus(v, clickInfo);
            clickListener.onAdClick(v, clickInfo);
        }
    }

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
                // Cancel stamps the time without an end point, so a cancelled gesture still
                // records touch as true.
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
