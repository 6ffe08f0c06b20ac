/*
 * An ActionButtonView that implements S2View and reports button clicks. The three constructors
 * chain down to the parent with null attributes and style 0 as defaults. onClick runs only when a
 * listener exists: it calls beforeClick, builds a ClickInfo with fixed trigger and ratio values
 * plus NativeManager's area and jump, and passes it on.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.AdCommonUtils;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class ClickableBaseAdView extends ActionButtonView implements S2View {
    private String tag = StringDecryptor.decode(new byte[]{}, 65);
    private String label = StringDecryptor.decode(new byte[]{}, 221);
    private String extra = StringDecoder.decode(new byte[]{117}, 64);

    public ClickableBaseAdView(Context context) {
        // Chains to the two-argument form with null attributes, which in turn passes defStyleAttr
        // 0.
        this(context, null);
    }

    public ClickableBaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableBaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Unlike the other clickable views, the listener check wraps everything, so with no
        // listener beforeClick does not run and no ClickInfo is built.
        if (clickListener != null) {
            beforeClick(clickData);
            ClickInfo clickInfo = new ClickInfo();
            try {
                // Trigger type 1 and both ratios of -1.0 are fixed constants, not derived from the
                // touch. Any Throwable here leaves the empty ClickInfo, or the built one if
                // fillClickStatus fails.
                clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdUrls.ClickType.WIDGET_CLICK)
                        .setTriggerType(1)
                        .setRatioX(-1.0)
                        .setRatioY(-1.0)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setJump(NativeManager.getInstance().handlerJump(view));
                AdCommonUtils.fillClickStatus(view,clickInfo);
            } catch (Throwable ignored) {
            }
            clickListener.onAdClick(view, clickInfo);
        }
    }
}
