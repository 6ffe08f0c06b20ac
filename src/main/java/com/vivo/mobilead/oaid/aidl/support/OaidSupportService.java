/*
 * Binder client for a service offering getOAID, which returns an identifier string, and isSupport,
 * which reports whether that identifier can be provided. Stub.asInterface returns a same-process
 * OaidSupportService directly and wraps any other binder in Proxy2. Proxy2 sends each call as a
 * synchronous transaction: it writes an interface token, runs transact with that call's code,
 * rethrows any remote exception, and then reads the result. If transact returns false, both
 * methods hand the call to the static Proxy2.sDefaultImpl when it is set.
 */
package com.vivo.mobilead.oaid.aidl.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public interface OaidSupportService extends IInterface {
    public abstract static class Stub extends Binder implements OaidSupportService {

        /**
         * The result is null when obj is null, so a caller holding an unbound connection gets null
         * back rather than a proxy.
         */
        public static OaidSupportService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(StringDecoderB.decrypt(new byte[]{}, 50));
            if ((iInterface != null) && (iInterface instanceof OaidSupportService)) {
                return (OaidSupportService) iInterface;
            }

            return new OaidSupportService.Stub.Proxy2(obj);
        }

        public static class Proxy2 implements OaidSupportService {
            /**
             * Shared fallback for all proxies of this interface; it is consulted only after
             * transact returns false.
             */
            public static OaidSupportService sDefaultImpl;
            private IBinder remote;

            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Both Parcels are recycled in the finally block, so an early fallback return or a
                // thrown RemoteException does not leak them.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{}, 195));

                    // getOAID is transaction code 1, and the receiving side must use the same
                    // numbering.
                    if (!this.remote.transact(1, data, reply, 0) && OaidSupportService.Stub.getDefaultImpl() != null) {
                        return OaidSupportService.Stub.getDefaultImpl().getOAID();
                    }
                    // The status must be consumed first; reading the string before it would return
                    // the wrong field.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token written first names the interface, so the remote side can refuse a
                    // call addressed to a different one.
                    data.writeInterfaceToken(StringDecoderB.decrypt(new byte[]{
                            (byte) 109,
                            (byte) 2,
                            (byte) 111,
                            (byte) 65,
                            (byte) 59,
                            (byte) 78,
                            (byte) 39,
                            (byte) 9,
                            (byte) 109,
                            (byte) 8,
                            (byte) 126,
                            (byte) 23,
                            (byte) 116,
                            (byte) 17,
                            (byte) 120,
                            (byte) 28,
                            (byte) 111,
                            (byte) 10,
                            (byte) 120,
                            (byte) 14,
                            (byte) 103,
                            (byte) 4,
                            (byte) 97,
                            (byte) 79,
                            (byte) 6,
                            (byte) 66,
                            (byte) 39,
                            (byte) 81,
                            (byte) 56,
                            (byte) 91,
                            (byte) 62,
                            (byte) 87,
                            (byte) 51,
                            (byte) 122,
                            (byte) 20,
                            (byte) 96,
                            (byte) 5,
                            (byte) 119,
                            (byte) 17,
                            (byte) 112,
                            (byte) 19,
                            (byte) 118
                    }, 14));

                    // isSupport is transaction code 3 in this interface. When transact returns
                    // false and no fallback is set, the method still reads the reply.
                    if (!this.remote.transact(3, data, reply, 0) && OaidSupportService.Stub.getDefaultImpl() != null) {
                        return OaidSupportService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // The int result maps to a boolean: 0 leaves false, and any nonzero value,
                    // such as 1, gives true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public IBinder asBinder() {
                // The proxy holds no other state, so its binder identity is exactly the remote
                // object passed to the constructor.
                return this.remote;
            }
        }

        public static OaidSupportService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;
}
