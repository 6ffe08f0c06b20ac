/*
 * Callbacks for a client's service connection and its suspension, with a cause code.
 */
package api.manager;

import android.os.Bundle;

/** Told when a client has connected to its service and when that connection is suspended. */
public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
