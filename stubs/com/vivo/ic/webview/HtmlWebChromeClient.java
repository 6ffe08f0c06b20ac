// Stand-in for the ad SDK library's web chrome client (com.vivo.ic.webview, no registry serves it):
// a plain WebChromeClient for the ad's page.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
