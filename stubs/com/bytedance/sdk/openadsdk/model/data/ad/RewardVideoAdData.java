// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk.model.data.ad;

import com.bykv.vk.openvk.api.proto.Bridge;

/** The SDK side of an ad: the receiving bridge reads it back as a Bridge. */
public interface RewardVideoAdData extends Bridge {
}
