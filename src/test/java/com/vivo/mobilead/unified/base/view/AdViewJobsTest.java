package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.decode.StringDecoderB;

import com.vivo.mobilead.unified.base.view.webbridge.JsMessage;
import com.vivo.mobilead.unified.base.view.webbridge.VideoJsBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ad views' jobs (com.vivo.mobilead.unified.base.view). */
@RunWith(RobolectricTestRunner.class)
public class AdViewJobsTest {

    /** Job 12: a landing page's JS call reaches the bridge's listener with its params; a malformed one reaches nothing. */
    @Test
    public void jsCallsReachTheBridgeListener() throws Exception {
        List<String> calls = new ArrayList<>();
        List<JsMessage> messages = new ArrayList<>();
        VideoJsBridge bridge = new VideoJsBridge();
        bridge.setListener(new VideoJsBridge.JsBridgeListener() {
            public void setVideoState2(JsMessage message) { calls.add("setVideoState"); messages.add(message); }
            public void sendTrack2(JsMessage message) { calls.add("sendTrack"); messages.add(message); }
            public void closeWebview2(JsMessage message) { calls.add("closeWebview"); messages.add(message); }
            public void requestVideoCallback2(JsMessage message) { calls.add("requestVideoCallback"); messages.add(message); }
            public void registerVisibilityStateChange2(JsMessage message) { calls.add("registerVisibilityStateChange"); messages.add(message); }
            public void getAdsData2(JsMessage message) { calls.add("getAdsData"); messages.add(message); }
            public void adsConvert2(JsMessage message) { calls.add("adsConvert"); messages.add(message); }
            public void registerVideoStateChange2(JsMessage message) { calls.add("registerVideoStateChange"); messages.add(message); }
        });
        // The message's keys are hidden strings: the page is built with the same tokens the SDK reads.
        JSONObject params = new JSONObject().put("url", "https://example.test/track");
        String message = new JSONObject()
                .put(StringDecoderB.decode(new byte[]{}, 222), params)
                .put(StringDecoderB.decode(new byte[]{}, 88), "cb7")
                .toString();

        bridge.sendTrack(message);
        bridge.closeWebview(message);
        bridge.adsConvert("{not json");

        assertEquals(List.of("sendTrack", "closeWebview"), calls);
        assertEquals("https://example.test/track", messages.get(0).getParams().getString("url"));
        assertEquals("cb7", messages.get(1).getCallbackId());
        assertTrue(messages.get(1).toString().contains("cb7"));
    }
}
