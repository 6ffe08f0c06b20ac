// Stand-in for the quick-app SDK's entry (com.vivo.hybrid.sdk, which no registry serves). The quick-app
// platform is another app that is not rebuilt: the platform counts as installed when its package is on the
// device; a request to an installed platform is kept and answered 0, otherwise -404 (no platform).
package com.vivo.hybrid.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Hybrid {
    public static final String PLATFORM_PACKAGE = "com.vivo.hybrid";
    private static final List<Request> requests = new CopyOnWriteArrayList<>();

    public interface Callback {
        void callback(int code, String msg);
    }

    public static boolean isHybridPlatformInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLATFORM_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void execute(Context context, Request request, Callback callback) {
        if (!isHybridPlatformInstalled(context)) {
            callback.callback(-404, "no quick-app platform");
            return;
        }
        requests.add(request);
        callback.callback(0, request.getAction());
    }

    /** The requests the platform got. */
    public static List<Request> requests() {
        return requests;
    }
}
