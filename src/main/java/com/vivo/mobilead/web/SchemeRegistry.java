/*
 * A WebViewClient that overrides nothing. Its only state is schemeMap, one static map shared by
 * every instance and by any code that reads or fills it.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;

import java.util.HashMap;

/** The landing page's web client; its map names the app package that opens each URL scheme. */
public class SchemeRegistry extends WebViewClient {
    /**
     * Public and mutable: callers may add entries, and every client sees the same map.
     */
    public static final HashMap<String, String> schemeMap = new HashMap<>();

    /** The web client of an ad's page (its context, web view and owner, two page flags, the ad): none of these is read by
     * a member that the project calls, so the client keeps WebViewClient's own handling. */
    public SchemeRegistry(Context context, CommonWebView webView, CommonWebView owner, boolean primaryFlag,
            boolean secondaryFlag, AdInfo adInfo) {
    }
}
