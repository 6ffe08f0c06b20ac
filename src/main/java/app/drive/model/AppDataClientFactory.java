/*
 * Builds a DriveClientImpl with an empty Bundle when no API options are given; a non-null options
 * object throws instead of producing a client.
 */
package app.drive.model;

import app.auth.ClientSettings;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.api.Api;
import app.api.ApiManager;
import app.drive.internal.DriveClientImpl;

/**
 *
 * Drive client factory.
 *
 */
public final class AppDataClientFactory extends Api.ClientBuilder
{
    @Override
    public final Api.Client buildClientLegacy(Context c, Looper  looper, ClientSettings clientSettings, Object apiOptions, ApiManager.Callbacks callbacks, ApiManager.ResultCallbacks resultCallbacks)
    {
        // Any object other than NoOptions fails this cast with ClassCastException; null passes the
        // cast and reaches the building branch.
        DriveOptions.NoOptions options = (DriveOptions.NoOptions) apiOptions;
        if (options != null)
        {
            throw new NoSuchMethodError();
        }
        else
        {
            return new DriveClientImpl(c, looper, clientSettings, callbacks, resultCallbacks, new Bundle());
        }
    }

}
