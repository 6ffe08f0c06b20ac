/*
 * Binder interface through which the result of a review request arrives as a Bundle.
 */
package inappreview.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReviewCallback extends IInterface {

  void onResult(Bundle bundle) throws RemoteException;
}
