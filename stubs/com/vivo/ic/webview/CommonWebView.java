// Stand-in for the ad SDK library's web view (com.vivo.ic.webview, no registry serves it): a plain WebView.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    /** Whether the page may use cookies (the ad pages set it from their config). */
    protected boolean isCookieAccess;

    public CommonWebView(Context context, boolean loadHost) {
        super(context);
    }
}
