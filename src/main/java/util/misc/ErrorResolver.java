/*
 * Checks whether a named package is installed at a minimum version and builds the intent that
 * sends the user to its store page. checkAvailability does the lookup, and
 * isGooglePlayServicesAvailable passes straight through to it. getErrorResolutionIntent takes the
 * code that check returned and gives an intent only for the two failure codes.
 */
package util.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Tells whether the device's services app is installed in a version new enough for a client, and
 * which intent lets the user fix it when it isn't. Codes: 0 success, 1 missing, 2 update required.
 */
public class ErrorResolver {
    public static final String SERVICES_PACKAGE = "com.google.android.gms";
    public static final int SERVICE_VERSION = 12451000;

    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        // Same result as checkAvailability, under a second name for callers that use it.
        return checkAvailability(context, minVersion);
    }

    public int checkAvailability(Context context, int minVersion) {
        PackageInfo info;
        try {
            // Flags 0 ask for no extra package details, only the installed version is needed.
            info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // The long version is compared with the int minimum widened to long. For example, an
        // install at 12000000 against a minimum of 12451000 returns 2, and an install at or above
        // the minimum returns 0.
        return info.getLongVersionCode() < minVersion ? 2 : 0;
    }

    /** The store page of the services app for a missing or old install, else null. */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String tag) {
        // Success (0) and any unknown code give null, so callers must check for null before
        // starting the intent.
        if (errorCode != 1 && errorCode != 2) {
            return null;
        }
        // setPackage limits the market link to the store app's package. NEW_TASK lets the intent
        // be started from a non-activity context.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICES_PACKAGE))
                .setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
