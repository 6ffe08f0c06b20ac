/*
 * A BaseWidget that also implements S8View. It adds only three string fields filled by the decode
 * helpers at construction, and its constructor forwards the context to BaseWidget.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.BaseWidget;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class AdWidgetView extends BaseWidget implements S8View {
    private String tag = StringDecoder.decode(new byte[]{-56}, 249);
    private String label = StringDecryptor.decode(new byte[]{}, 207);
    private String extra = StringDecryptor.decode(new byte[]{}, 248);

    public AdWidgetView(Context context) {
        super(context);
    }
}
