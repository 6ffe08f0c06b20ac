/*
 * Builds a DriveClientImpl for any API options by ignoring them entirely and always passing a
 * fresh empty Bundle, so every caller gets the same client setup whatever options it supplied.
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
public final class DefaultClientFactory extends Api.ClientBuilder
{
    @Override
    public final Api.Client buildClientLegacy(Context c, Looper  looper, ClientSettings clientSettings, Object apiOptions, ApiManager.Callbacks callbacks, ApiManager.ResultCallbacks resultCallbacks)
    {
        return new DriveClientImpl(c, looper, clientSettings, callbacks, resultCallbacks, new Bundle());
    }

}
