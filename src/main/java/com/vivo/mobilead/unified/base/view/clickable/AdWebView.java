/*
 * A CommonWebView that also implements S5View. Its constructor passes the context and the loadHost
 * flag unchanged to the parent, and the class adds only three string fields filled by the decode
 * helpers.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class AdWebView extends CommonWebView implements S5View {
    private String tag = StringDecoder.decode(new byte[]{-93}, 145);
    private String label = StringDecoder.decode(new byte[]{-73}, 131);
    private String extra = StringDecryptor.decode(new byte[]{}, 64);

    public AdWebView(Context context, boolean loadHost) {
        super(context, loadHost);
    }

}
