/*
 * Configures an auth client for the remote auth service. It answers the superclass's queries for
 * the start action, interface descriptor and minimum APK version, and it turns a returned binder
 * into an AuthService. It also decides from the client settings whether an account is required.
 * One extras bundle is created per client and returned by createExtras, so changes made to it show
 * up in later calls.
 */
package gms.auth;

import app.authapi.AuthApi;
import app.authapi.JsonUtil;

import app.auth.AuthClient;
import app.auth.ClientSettings;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ApiManager;

public final class AuthServiceClient extends AuthClient {
  public final Bundle extras;

  public AuthServiceClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      JsonUtil useless,
      ApiManager.Callbacks connectionCallbacks,
      ApiManager.ResultCallbacks connectionFailedListener) {
    super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
    if (useless != null) {
      // A non-null argument is not supported.
      throw new NoSuchMethodError();
    }
    this.extras = new Bundle();
  }

  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }

  @Override
  public final IInterface createServiceInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
    // A same-process object is reused only when it is an AuthService. A null local object or any
    // other type gets the binder wrapped in a proxy instead.
    return iInterface instanceof AuthService ? (AuthService) iInterface : new AuthServiceProxy(binder);
  }

  @Override
  public final String getStartServiceAction() {
    return "com.google.android.gms.auth.service.START";
  }

  @Override
  public final String getServiceName() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }

  @Override
  public final boolean requiresAccount() {
    ClientSettings clientSettings = getClientSettings();
    // Both conditions must hold. An empty or null account name, or no scopes for AuthApi.API,
    // yields false.
    return !TextUtils.isEmpty(clientSettings.getAccountName())
        && !clientSettings.getScopesForApi(AuthApi.API).isEmpty();
  }

  @Override
  public final Bundle createExtras() {
    return this.extras;
  }
}
