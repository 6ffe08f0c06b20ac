/*
 * Binder callback interface through which a remote side reports a ready service binder with a
 * bundle, post-init completion with a response, or a status change, each tagged with an int.
 */
package app.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {
    void onServiceReady(int i, IBinder iBinder, Bundle bundle) throws RemoteException;

    void onPostInitComplete(int i, IBinder iBinder, ConnectionResponse pendingIntentProvider) throws RemoteException;

    void onStatusChanged(int i, Bundle bundle) throws RemoteException;
}
