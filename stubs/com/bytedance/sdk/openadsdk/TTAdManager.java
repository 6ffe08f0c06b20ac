// Stand-in for the other ad network's SDK manager (not served by any registry): only the members
// that the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    String getSDKVersion();

    TTAdNative createAdNative(Context context);
}
