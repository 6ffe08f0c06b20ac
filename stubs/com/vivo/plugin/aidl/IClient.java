// Stand-in for the companion game-service app's AIDL callback com.vivo.plugin.aidl.IClient.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClient extends IInterface {
    void doCommandCallback(int cmdCode, String content) throws RemoteException;

    /**
     * No descriptor is attached, unlike generated AIDL stubs.
     */
    abstract class Stub extends Binder implements IClient {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
