/*
 * Implements a transparent web view that shows ad pages and connects them to the ad pipeline.
 * setLightComponentsListener exposes a JavaScript bridge built on the given listener, and loadAd
 * stores the ad, sets the inherited cookie flag from the ad's play config and installs a
 * SchemeRegistry client that reports an ad event when a page load fails. Call
 * setLightComponentsListener before a page loads, because WebView makes added JavaScript
 * interfaces visible only to pages loaded after the call.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.JsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.web.SchemeRegistry;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AdWebView extends CommonWebView implements S9View {

    private LightComponentsListener listener;
    private String scriptKey = StringDecoderB.decode(new byte[]{-29}, 209);
    private String pageKey = StringDecryptor.decrypt2(new byte[]{}, 9);
    private String errorKey = StringDecryptor.decrypt2(new byte[]{}, 35);

    private AdInfo adModel;

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        // 0 is a fully transparent ARGB colour, so content underneath shows through.
        setBackgroundColor(0);
        bringToFront();
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        // A null listener is stored but adds no bridge.
        if(listener != null) {
            addJavascriptInterface(new JsBridge(getContext(), this, listener),
                    StringDecryptor.decrypt2(new byte[]{}, 195));
        }
    }

    public void loadAd(AdInfo adInfo, String slotId){
        adModel = adInfo;
        if(adModel == null){
            return;
        }

        AdConfig adConfig = adInfo.getPlayConfig();
        if(adConfig != null) {
            // With no play config, isCookieAccess keeps whatever value it already had.
            isCookieAccess = adConfig.isPreloadFlag();
        }
        // The client gets the ad and its isType56 flag. slotId is captured so that the error
        // report can name the slot.
        setWebViewClient(new SchemeRegistry(getContext(), this, this, adInfo.isType56(), false, adInfo) {
            @Override
            public void onReceivedError(android.webkit.WebView webView, int errorCode, String description, String failingUrl) {
                // The superclass's error handling runs first, and then the error is reported for
                // this ad and slot.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                AdReportHelper.reportAdEvent(adModel, slotId, 1, 1);
            }
        });
    }


}
