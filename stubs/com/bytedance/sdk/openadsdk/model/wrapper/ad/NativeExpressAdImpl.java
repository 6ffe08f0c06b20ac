// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk.model.wrapper.ad;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/** The app side of a loaded ad: wraps the bridge that the SDK handed over. */
public class NativeExpressAdImpl implements TTNativeExpressAd {
    private final Bridge bridge;

    public NativeExpressAdImpl(Bridge bridge) {
        this.bridge = bridge;
    }
}
