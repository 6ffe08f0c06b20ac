/*
 * A BaseSimpleView that implements S2View and reports widget clicks. onClick builds a ClickInfo
 * from the coordinates kept by the parent, adds the jump and area that NativeManager computes for
 * the clicked view, fills in the click status, and sends it to clickListener. Failures fall back
 * to an empty ClickInfo.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseSimpleView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdCommonUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ClickableAdSimpleView extends BaseSimpleView implements S2View {
    private String tag = StringDecoder.decode(new byte[]{117}, 68);
    private String label = StringDecoder.decode(new byte[]{-118}, 190);
    private String extra = StringDecryptor.decode(new byte[]{}, 98);

    public ClickableAdSimpleView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            // Unlike the card, image and plain ad views, which pass false here, this passes true
            // as the fifth argument; what that flag controls is decided inside ClickInfo.create.
            clickInfo = ClickInfo.create(clickRawX,
                    clickRawY,
                    clickX,
                    clickY,
                    true,
                    AdUrls.ClickType.WIDGET_CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            AdCommonUtils.fillClickStatus(view,clickInfo);
        } catch (Exception ignored) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(view, clickInfo);
        }
    }
}
