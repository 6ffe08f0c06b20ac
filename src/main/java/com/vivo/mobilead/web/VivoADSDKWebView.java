/*
 * Builds a bare WebView as the whole content and loads the intent's data URI as a string. With no
 * data, the view stays blank.
 */
package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The SDK's landing-page activity: a web view that loads the page the intent names. */
public class VivoADSDKWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
