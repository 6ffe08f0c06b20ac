/*
 * A bridge object made for each web view, from its context and a listener.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;

/** The JS object that an ad page's light components talk to (the page calls no method of it that the project names). */
public class JsBridge {
    public JsBridge(Context context, CommonWebView webView, LightComponentsListener listener) {
    }
}
