/*
 * Two remote calls, setting a visibility status and updating a view, each of which may throw
 * RemoteException.
 */
package app.base;

import android.os.RemoteException;
import android.view.View;

/** The games service as an activity's friends requests use it. */
public interface ActivityService {
    void setVisibility(int status) throws RemoteException;

    void updateView(View view) throws RemoteException;
}
