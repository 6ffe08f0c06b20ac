/*
 * A process-wide singleton built on ErrorResolver. getAvailability checks the installed services
 * app against SERVICE_VERSION, and getErrorString turns a status code into a name. The dialog
 * methods build an AlertDialog whose OK button starts the resolution intent, when ErrorResolver
 * offers one. listenForUpdates registers a receiver for package-added broadcasts; once the
 * services package appears, it dismisses the caller's dialog and unregisters itself.
 */
package util.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import api.manager.DismissCallback;
import api.manager.LifecycleHost;

/**
 * The services-app availability check that the clients share, and the dialogs that let the user
 * fix an unavailable services app.
 */
public class ApiAvailability extends ErrorResolver {
    /**
     * Created when the class loads and returned by every getInstance call.
     */
    private static final ApiAvailability INSTANCE = new ApiAvailability();

    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

    public int getAvailability(Context context) {
        // Checks against the SERVICE_VERSION constant inherited from ErrorResolver.
        return checkAvailability(context, SERVICE_VERSION);
    }

    public String getErrorString(int errorCode) {
        // Only codes 0, 1, 2, 13 and 18 have names; any other code, for example 7, becomes
        // ERROR_CODE_7.
        return switch (errorCode) {
            case 0 -> "SUCCESS";
            case 1 -> "SERVICE_MISSING";
            case 2 -> "SERVICE_VERSION_UPDATE_REQUIRED";
            case 13 -> "CANCELED";
            case 18 -> "SERVICE_UPDATING";
            default -> "ERROR_CODE_" + errorCode;
        };
    }

    /** A dialog that names the error and, when one exists, leads to its resolution. */
    public Dialog getErrorDialog(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        // Availability is checked again at the time of the call, and request code 0 is used for
        // the resolution activity.
        return errorDialog(activity, getAvailability(activity), 0, cancelListener);
    }

    private Dialog errorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // The message is the bare code name from getErrorString.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode))
                .setOnCancelListener(cancelListener);
        Intent resolution = getErrorResolutionIntent(activity, errorCode, null);
        // A null intent means the error has no resolution, so no button is added and the dialog
        // can only be dismissed or canceled.
        if (resolution != null) {
            // When the resolution screen returns, the activity's onActivityResult receives
            // requestCode.
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(resolution, requestCode));
        }
        return builder.create();
    }

    public boolean showErrorDialogFragment(Activity activity, LifecycleHost host, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        // The dialog is wrapped in a CancelableDialogFragment with the same cancel listener and
        // shown through the activity's fragment manager; the method returns true unconditionally.
        CancelableDialogFragment.newInstance(errorDialog(activity, errorCode, requestCode, cancelListener), cancelListener)
                .show(activity.getFragmentManager(), "GooglePlayServicesErrorDialog");
        return true;
    }

    /** Calls the callback once the services app is installed or replaced. */
    public BroadcastReceiver listenForUpdates(Context context, DismissCallback callback) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry the package as a package: URI, so the filter needs this scheme
        // to match any of them.
        filter.addDataScheme("package");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The URI's scheme-specific part is the package name; installs of other packages
                // are ignored and the receiver stays registered.
                if (intent.getData() != null && SERVICES_PACKAGE.equals(intent.getData().getSchemeSpecificPart())) {
                    callback.dismissDialog();
                    // The receiver unregisters after the first match, so later installs do not
                    // call the callback again.
                    receiverContext.unregisterReceiver(this);
                }
            }
        };
        // RECEIVER_EXPORTED lets system package broadcasts reach the receiver. The caller gets the
        // receiver back, so it can unregister it if the services app never appears.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        return receiver;
    }

    /** Errors of a client with no activity are not resolved here: the user is not prompted from the background. */
    public boolean resolveError(Context context, StatusCode error, int clientId) {
        return false;
    }
}
