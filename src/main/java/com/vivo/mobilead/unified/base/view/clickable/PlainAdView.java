/*
 * A thin NormalAdView subclass that declares S1View and adds no click or touch handling of its
 * own; its single constructor only forwards the context.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.NormalAdView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * @description: 普通 商业化ad广告的view
 */
public class PlainAdView extends NormalAdView implements S1View {
    private String tag = StringDecryptor.decode(new byte[]{}, 63);
    private String label = StringDecoderB.decode(new byte[]{116}, 70);
    private String hint = StringDecryptor.decode(new byte[]{}, 126);

    public PlainAdView(Context context) {
        super(context);
    }
}
