/*
 * Binder interface that exposes a service version and a result wrapped in ObjectWrapper; both
 * calls can throw RemoteException.
 */
package app.auth;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

public interface IAuthService  extends IInterface {
    int getVersion() throws RemoteException;
    ObjectWrapper getResult() throws RemoteException;
}
