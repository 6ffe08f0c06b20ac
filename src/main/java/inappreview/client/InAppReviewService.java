/*
 * Declares the single remote call that launches a review with a name, options bundle and callback.
 */
package inappreview.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppReviewService extends IInterface {

  void launchReview(String serviceName, Bundle launchOptions, ReviewCallback callback)
      throws RemoteException;
}
