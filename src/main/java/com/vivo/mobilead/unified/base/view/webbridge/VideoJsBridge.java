/*
 * Exposes the entry points the ad page calls as script methods and forwards each one to a
 * JsBridgeListener. Each exposed method takes a JSON string, parses it into a JsMessage and calls
 * the matching listener method; a parse failure is logged and the call is dropped. AdWebView sets
 * the listener in loadAd and clears it in releaseResources.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoJsBridge {


    /**
     * Implemented in AdWebView.loadAd; each method receives the parsed message, and calls arrive
     * on the web view's bridge thread rather than necessarily on the UI thread.
     */
    public interface JsBridgeListener {

        void setVideoState2(JsMessage message);

        void sendTrack2(JsMessage message);

        void closeWebview2(JsMessage message);

        void requestVideoCallback2(JsMessage message);

        void registerVisibilityStateChange2(JsMessage message);

        void getAdsData2(JsMessage message);

        void adsConvert2(JsMessage message);

        void registerVideoStateChange2(JsMessage message);

    }

    /**
     * Written by setListener and read by page calls on the bridge thread, so each method copies it
     * once before use.
     */
    private JsBridgeListener listener;

    @JavascriptInterface
    public void setVideoState(String message) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.setVideoState2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            // Only JSONException is caught, so an exception thrown by the listener itself is not
            // handled here.
            LogUtil.logDebug(StringDecoderB.decode(new byte[]{}, 238), StringDecryptor.decrypt2(new byte[]{}, 58), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String message) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.sendTrack2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecoderB.decode(new byte[]{}, 13), StringDecoderB.decode(new byte[]{}, 170), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String message) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.closeWebview2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecoderB.decode(new byte[]{}, 151), StringDecryptor.decrypt2(new byte[]{}, 101), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String message) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.requestVideoCallback2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecryptor.decrypt2(new byte[]{}, 84), StringDecryptor.decrypt2(new byte[]{}, 104), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String message) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVisibilityStateChange2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecoderB.decode(new byte[]{}, 191), StringDecryptor.decrypt2(new byte[]{}, 241), e);
        }
    }

    /**
     * Accepted from the page but does nothing and never reaches the listener.
     */
    @JavascriptInterface
    public void reduceTime(String message) {
    }

    @JavascriptInterface
    public void getAdsData(String message) {
        // Unlike the other methods, this one catches any Exception, so a failure inside the
        // listener's getAdsData2 is also logged instead of escaping to the web view.
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.getAdsData2(new JsMessage(new JSONObject(message)));
            }
        } catch (Exception e) {
            LogUtil.logDebug(StringDecoderB.decode(new byte[]{}, 75), StringDecoderB.decode(new byte[]{}, 173), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String message) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.adsConvert2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecoderB.decode(new byte[]{}, 169), StringDecoderB.decode(new byte[]{}, 230), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String message) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVideoStateChange2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecryptor.decrypt2(new byte[]{}, 76), StringDecoderB.decode(new byte[]{}, 123), e);
        }
    }

    /**
     * Passing null turns every bridge method into a no-op; AdWebView does this on release.
     */
    public void setListener(JsBridgeListener listener1) {
        this.listener = listener1;
    }

}
