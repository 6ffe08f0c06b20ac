/*
 * Declares the single broker call that asks for a service, given a callback and a request.
 */
package app.auth;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceBroker extends IInterface {
    void getService(ServiceCallback serviceCallback, GetServiceRequest getServiceRequest) throws RemoteException;
}
