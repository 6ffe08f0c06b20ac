/*
 * Wraps a remote binder as an AuthService tagged with the auth descriptor.
 */
package gms.auth;

import android.os.IBinder;

public final class AuthServiceProxy extends BinderInterfaceBase implements AuthService {
  public AuthServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
  }
}
