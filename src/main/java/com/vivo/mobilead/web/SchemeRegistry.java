package com.vivo.mobilead.web;

import android.webkit.WebViewClient;

import java.util.HashMap;

/** The landing page's web client; its map names the app package that opens each URL scheme. */
public class SchemeRegistry extends WebViewClient {
    public static final HashMap<String, String> schemeMap = new HashMap<>();
}
