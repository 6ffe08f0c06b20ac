/*
 * Builds a DriveClientImpl whose Bundle is produced by the caller's BundleOptions.
 */
package app.drive.model;

import app.auth.ClientSettings;

import android.content.Context;
import android.os.Looper;

import app.api.Api;
import app.api.ApiManager;
import app.drive.internal.DriveClientImpl;

/**
 *
 * Drive client factory.
 *
 */
public final class DriveClientFactory extends Api.ClientBuilder
{
    @Override
    public final Api.Client buildClientLegacy(Context c, Looper  looper, ClientSettings clientSettings, Object apiOptions, ApiManager.Callbacks callbacks, ApiManager.ResultCallbacks resultCallbacks)
    {
        // The options must be a non-null BundleOptions: any other type fails the cast, and null
        // makes the toBundle call throw NullPointerException.
        DriveOptions.BundleOptions options = (DriveOptions.BundleOptions)apiOptions;
        return new DriveClientImpl(c, looper, clientSettings, callbacks, resultCallbacks, options.toBundle());
    }
}
