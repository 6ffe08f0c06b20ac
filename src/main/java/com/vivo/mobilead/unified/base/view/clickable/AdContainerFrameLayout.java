/*
 * A FrameLayout that also implements S14View. It adds no behavior of its own: the three string
 * fields are filled by the decode helpers when an instance is created, and the constructor only
 * forwards the context.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class AdContainerFrameLayout extends FrameLayout implements S14View {
    private String tag = StringDecoder.decode(new byte[]{18}, 35);
    private String label = StringDecryptor.decode(new byte[]{}, 96);
    private String extra = StringDecryptor.decode(new byte[]{}, 123);

    public AdContainerFrameLayout(@NonNull Context context) {
        super(context);
    }
}
