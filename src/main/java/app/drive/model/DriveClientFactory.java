package app.drive.model;

import app.auth.ClientConfig;

import android.content.Context;
import android.os.Looper;

import app.api.ServiceApi;
import app.api.ApiManager;
import app.drive.internal.DriveClientImpl;

/**
 *
 * Drive client factory.
 *
 */
public final class DriveClientFactory extends ServiceApi.ClientBuilder
{
    /**
     * apiOptions must be a DriveOptions.BundleOptions. Any other type throws ClassCastException,
     * and null throws NullPointerException at toBundle().
     */
    @Override
    public final ServiceApi.Client createClient(Context c, Looper  looper, ClientConfig clientSettings, Object apiOptions, ApiManager.Callbacks callbacks, ApiManager.ResultCallbacks resultCallbacks)
    {
        DriveOptions.BundleOptions options = (DriveOptions.BundleOptions)apiOptions;
        return new DriveClientImpl(c, looper, clientSettings, callbacks, resultCallbacks, options.toBundle());
    }
}
