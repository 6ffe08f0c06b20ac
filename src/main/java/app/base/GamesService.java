/*
 * Declares the remote games-service interface that callers reach over binder; each method can fail
 * with RemoteException, and only getExtras returns a value, a Bundle.
 */
package app.base;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GamesService
extends IInterface {
    public void setLongValue(long value) throws RemoteException;

    public void registerBinder(IBinder binder, Bundle extras) throws RemoteException;

    public void reset() throws RemoteException;

    public void registerClient(GamesClient client, long id) throws RemoteException;

    public void registerCallbacks(GamesCallbacks callbacks) throws RemoteException;

    public Bundle getExtras() throws RemoteException;
}
