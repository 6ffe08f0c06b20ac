/*
 * Sends a page's request through the ad web view's script bridge and checks that the reply comes
 * back to the page. The ad carries an empty object and recommend info with a page URL and ad data
 * containing "ad-7". Loading the ad registers the bridge under a hidden interface name. Calling
 * getAdsData with a callback id and idling the main looper leads to an evaluated script that must
 * name both the callback id and the ad data.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/** Job 12 through the ad's web view: the page's call reaches the bridge's listener, and the answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewBridgeTest {
    @Test
    public void pageAskingForAdDataGetsItUnderItsCallbackId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The model's keys are hidden: the ad is built with the same tokens (recommend info: page URL and ad data).
        JSONObject recommend = new JSONObject().put(StringDecryptor.decrypt2(new byte[]{}, 26), "https://landing.example/page")
                .put(StringDecryptor.decrypt2(new byte[]{}, 214), "{\"adId\":\"ad-7\"}");
        // An empty object under one key and the recommend info under another, each under the key
        // the model reads.
        AdInfo adInfo = new AdInfo(new JSONObject().put(StringDecoderB.decode(new byte[]{}, 86), new JSONObject())
                .put(StringDecryptor.decrypt2(new byte[]{}, 12), recommend));

        AdWebView webView = new AdWebView(activity, false);
        // Loading the ad is what registers the bridge, so the lookup below must come after it.
        webView.loadAd(adInfo, "code-1");
        VideoJsBridge bridge = (VideoJsBridge) shadowOf(webView).getJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 31));
        assertNotNull(bridge);

        // The request is a JSON string with the callback id, as a page script would pass it.
        bridge.getAdsData(new JSONObject().put(StringDecoderB.decode(new byte[]{}, 88), "cb-42").toString());
        // The reply is evaluated on the main thread; idling runs it before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The script is the failure message, so a mismatch shows what was sent back.
        assertTrue(js, js.contains("cb-42") && js.contains("ad-7"));
    }
}
