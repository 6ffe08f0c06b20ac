/*
 * The call is allowed only when a web view exists and is VISIBLE; a null, INVISIBLE or GONE web
 * view refuses it, whatever the template type.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.view.View;

import com.vivo.ic.webview.CommonWebView;

/** Lets the landing page's download calls through only while its web view is shown. */
public class JsGuard {
    public static boolean isAllowed(int templateType, CommonWebView webView) {
        return webView != null && webView.getVisibility() == View.VISIBLE;
    }
}
