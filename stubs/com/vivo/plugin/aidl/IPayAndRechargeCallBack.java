// Stand-in for the companion game-service app's AIDL callback com.vivo.plugin.aidl.IPayAndRechargeCallBack.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String statusCode, String extInfo, String payChannel) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String statusCode, String extInfo, String payChannel) throws RemoteException;

    /**
     * No descriptor is attached here, unlike generated AIDL stubs.
     */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
