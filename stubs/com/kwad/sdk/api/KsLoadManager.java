// Stand-in for another ad network's ad loader (com.kwad, not served by any registry): only the
// members that the project calls. The network is not rebuilt: a feed-ad request is answered on
// the main thread with one stand-in KsFeedAd.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())));
    }
}
