// Stand-in for the companion game-service app's AIDL callback com.vivo.plugin.aidl.IAccountCallBack.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void loginResult(String name, String openId, String userName) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    /**
     * Unlike generated AIDL stubs, no descriptor is attached, so queryLocalInterface finds
     * nothing.
     */
    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
