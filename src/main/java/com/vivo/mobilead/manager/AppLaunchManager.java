/*
 * Keeps one lazily created instance bound to the application context and launches a VIEW intent
 * for an ad page's URL, after checking that some activity on the device resolves it.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.LabelUrl;

/** Opens the app page that an ad names (its label and URL) in whichever app on the device answers that URL. */
public class AppLaunchManager {
    private static AppLaunchManager instance;
    private final Context context;

    private AppLaunchManager(Context context) {
        // Holding the application context keeps an activity from being retained by the singleton;
        // the first caller's context serves every later call.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLaunchManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLaunchManager(context);
        }
        return instance;
    }

    /** An ad position can open app pages when it has an id. */
    public boolean isSlotEnabled(String slotId) {
        return !TextUtils.isEmpty(slotId);
    }

    public boolean isAvailable() {
        return context != null;
    }

    public boolean launch(LabelUrl page) {
        if (page == null || TextUtils.isEmpty(page.url)) {
            return false;
        }
        // NEW_TASK is needed because the application context is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returns false instead of letting startActivity throw when no installed app handles the
        // URL.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
