// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk.c.u.u.u.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** The play-again callback as the app sees it: wraps the bridge it came over. */
public class u implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {
    private final Bridge bridge;

    public u(Bridge bridge) {
        this.bridge = bridge;
    }
}
