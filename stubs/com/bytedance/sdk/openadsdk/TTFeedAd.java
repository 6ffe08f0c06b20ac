// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
