/*
 * Keeps a remote binder and its descriptor, returning the binder from asBinder so subclasses can
 * serve as IInterface proxies.
 */
package gms.auth;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterfaceBase implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public BinderInterfaceBase(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return this.remote;
  }
}
