// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk.model.wrapper.ad;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/** The app side of a loaded ad: wraps the bridge that the SDK handed over. */
public class FullScreenVideoAdImpl implements TTFullScreenVideoAd {
    private final Bridge bridge;

    public FullScreenVideoAdImpl(Bridge bridge) {
        this.bridge = bridge;
    }
}
