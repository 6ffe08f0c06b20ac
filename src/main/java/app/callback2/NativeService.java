/*
 * Operations that take an activity and an id to load, request or show an ad, plus event reporting
 * through a Context.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;

public interface NativeService {
    void reportEvent(Context context, String name, String key, String value);

    void loadAd(Activity activity, String id);

    void requestAd(Activity activity, String id, String name);

    void showAd(Activity activity, String id);
}
