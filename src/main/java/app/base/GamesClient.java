/*
 * A single remote call that returns a BundleBinderPair and may throw RemoteException across the
 * binder.
 */
package app.base;

import android.os.IInterface;
import android.os.RemoteException;

/** The games client as the games service calls it: it hands over its extras and binder. */
public interface GamesClient extends IInterface {
    BundleBinderPair getBundleBinderPair() throws RemoteException;
}
