/*
 * Checks that request and relay objects pass their arguments unchanged to the listener they wrap.
 * An error report must reach onError with its code and message, and the reward call must reach
 * onRewardVerify with all five values. The listeners record any call that counts, so a stray load,
 * cache, show or close would add an entry and break the final list.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mk.u.u.u.u;
import com.bytedance.sdk.openadsdk.oz.callback.bridge.RewardVideoAdBridge;
import com.bytedance.sdk.openadsdk.oz.request.dispatch.RewardVideoRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BridgeRelayTest {

    @Test
    public void requestsReachTheListenerMethodWithTheirValues() {
        List<String> heard = new ArrayList<>();
        // onError must receive 40001 and no fill exactly as reportError was given them, while the
        // load and cache callbacks stay silent.
        new RewardVideoRequest(new RewardVideoAdBridge(new TTAdNative.RewardVideoAdListener() {
            public void onError(int code, String message) { heard.add("error " + code + " " + message); }
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) { heard.add("load"); }
            public void onRewardVideoCached() { heard.add("cached"); }
            public void onRewardVideoCached(TTRewardVideoAd ad) { heard.add("cached ad"); }
        })).reportError(40001, "no fill");

        // The expected list requires these five arguments to arrive at onRewardVerify unchanged
        // and in the same order.
        new com.bytedance.sdk.openadsdk.mk.u.f.u.u(new u(new TTRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() { heard.add("show"); }
            public void onAdVideoBarClick() { }
            public void onAdClose() { heard.add("close"); }
            public void onVideoComplete() { }
            public void onVideoError() { }
            public void onRewardVerify(boolean verify, int amount, String name, int code, String message) {
                heard.add("reward " + verify + " " + amount + " " + name + " " + code + " " + message);
            }
            public void onRewardArrived(boolean verify, int type, Bundle extra) { }
            public void onSkippedVideo() { }
        })).u(true, 5, "coins", 0, "ok");

        // Order matters: the error comes first, then the reward, with nothing else in between.
        assertEquals(List.of("error 40001 no fill", "reward true 5 coins 0 ok"), heard);
    }
}
