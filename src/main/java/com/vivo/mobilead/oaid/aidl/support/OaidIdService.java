/*
 * Binder client for a single-call interface whose getOAID returns a string from a remote service.
 * Stub.asInterface returns a local OaidIdService when the binder is in-process, and otherwise a
 * Proxy2 that marshals the call with transact. The proxy falls back to Proxy2.sDefaultImpl when
 * transact returns false and that field is set.
 */
package com.vivo.mobilead.oaid.aidl.support;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.decode.StringDecoderB;

public interface OaidIdService extends IInterface {
    public abstract static class Stub extends android.os.Binder implements OaidIdService {

        public static OaidIdService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A null binder gives null, and a local object of another interface type fails the
            // instanceof test and is wrapped like a remote one.
            IInterface iInterface = obj.queryLocalInterface(StringDecoderB.decrypt(new byte[]{}, 35));
            if ((iInterface != null) && (iInterface instanceof OaidIdService)) {
                return (OaidIdService) iInterface;
            }
            return new OaidIdService.Stub.Proxy2(obj);
        }

        public static class Proxy2 implements OaidIdService {
            public static OaidIdService sDefaultImpl;
            private android.os.IBinder remote;

            public Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must precede any arguments, so the receiving side can
                    // check it first.
                    data.writeInterfaceToken(StringDecoderB.decrypt(new byte[]{}, 77));

                    // Code 1 is the only transaction here, and the Parcels are recycled in finally
                    // even when the fallback answers.
                    if (!this.remote.transact(1, data, reply, 0) && OaidIdService.Stub.getDefaultImpl() != null) {
                        return OaidIdService.Stub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.remote;
            }
        }

        public static OaidIdService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    String getOAID() throws RemoteException;
}
