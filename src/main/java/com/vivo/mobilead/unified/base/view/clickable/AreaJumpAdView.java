/*
 * Lets a GIF ad view report clicks that carry a jump value and an area from NativeManager. The
 * one- and two-argument constructors chain to the three-argument one, passing null attributes and
 * a default style of 0 when these are omitted. Unlike the tap views, the ClickInfo is built before
 * the listener check, so the NativeManager lookups run on every click.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdGifView;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AreaJumpAdView extends AdGifView implements S9View {
    private String label = StringDecryptor.decode(new byte[]{}, 205);
    private String hint = StringDecryptor.decode(new byte[]{}, 79);
    private String note = StringDecoderB.decode(new byte[]{56}, 13);

    public AreaJumpAdView(Context context) {
        this(context, null);
    }

    public AreaJumpAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaJumpAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onClick(View v) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ClickType.CLICK).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdCommonUtils.fillClickStatus(v, clickInfo);
        } catch (Exception e) {

        }
        if (null != clickListener) {
            clickListener.onAdClick(v, clickInfo);
        }
    }
}
