// Stand-in for the companion game-service app's AIDL callback com.vivo.plugin.aidl.ISinglePayCallBack.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String statusCode, String extInfo, String payChannel) throws RemoteException;

    /**
     * No descriptor is attached, unlike generated AIDL stubs.
     */
    abstract class Stub extends Binder implements ISinglePayCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
