/*
 * Prepares an activity launch: initializes ServiceProvider, builds an Intent with
 * FLAG_ACTIVITY_NEW_TASK when asked or when no Context is given, then fetches the app launcher.
 */
package app.util3;

import core.AppContextHolder;

import host.AdHost;

import android.content.Context;
import android.content.Intent;

import services.ServiceProvider;

public class ActivityLauncher {

    public static void launchActivity(Context context, AdHost adivEntry, boolean useNewTask) {
        ServiceProvider.init();
        boolean forceNewTask = false;

        // A non-activity context has no task to join, so a missing caller Context forces a new
        // task.
        if (context == null) {
            AppContextHolder.getInstance().getContext();
            forceNewTask = true;
        }

        Intent intent = new Intent();
        if (useNewTask || forceNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppContextHolder.getInstance().getLauncher();
        throw null;
    }
}
