/*
 * Binder client for a remote service that answers two questions: isSupport says whether an
 * identifier is available, and getOaid returns it as a string. Stub.asInterface picks the route
 * for each binder. A binder in the same process that already implements OaidInfoService is used
 * directly. Any other binder goes through Proxy2, which writes an interface token, sends a
 * synchronous transaction and reads a status followed by the result. When transact returns false,
 * both proxy methods defer to the shared static Proxy2.sDefaultImpl if it has been set.
 */
package com.vivo.mobilead.oaid.aidl.info;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public interface OaidInfoService extends IInterface {
    public abstract static class Stub extends Binder implements OaidInfoService {

        /**
         * A null binder yields null rather than a proxy, so a missing service connection surfaces
         * to the caller as a null reference.
         */
        public static OaidInfoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The instanceof test keeps a local object that implements some other interface from
            // being cast; such a binder falls through and is wrapped.
            IInterface iInterface = obj.queryLocalInterface(StringDecryptor.decrypt2(new byte[]{}, 211));
            if ((iInterface != null) && (iInterface instanceof OaidInfoService)) {
                return (OaidInfoService) iInterface;
            }
            return new OaidInfoService.Stub.Proxy2(obj);
        }

        public static class Proxy2 implements OaidInfoService {
            /**
             * Static fallback shared by every proxy of this interface, read only through
             * Stub.getDefaultImpl when a transaction reports failure.
             */
            public static OaidInfoService sDefaultImpl;
            private IBinder remote;

            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean result = false;
                // Parcels are pooled objects; the finally block recycles them in reverse order of
                // obtaining, whichever return path is taken.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token written here identifies the interface to the receiving side, which
                    // can reject the call if it does not match.
                    data.writeInterfaceToken(StringDecoderB.decrypt(new byte[]{
                            (byte) -58,
                            (byte) -87,
                            (byte) -60,
                            (byte) -22,
                            (byte) -97,
                            (byte) -16,
                            (byte) -108,
                            (byte) -3,
                            (byte) -114,
                            (byte) -96,
                            (byte) -49,
                            (byte) -65,
                            (byte) -38,
                            (byte) -76,
                            (byte) -48,
                            (byte) -75,
                            (byte) -61,
                            (byte) -86,
                            (byte) -55,
                            (byte) -84,
                            (byte) -126,
                            (byte) -29,
                            (byte) -118,
                            (byte) -18,
                            (byte) -126,
                            (byte) -84,
                            (byte) -29,
                            (byte) -109,
                            (byte) -10,
                            (byte) -104,
                            (byte) -36,
                            (byte) -71,
                            (byte) -49,
                            (byte) -90,
                            (byte) -59,
                            (byte) -96,
                            (byte) -23,
                            (byte) -115,
                            (byte) -24,
                            (byte) -122,
                            (byte) -14,
                            (byte) -101,
                            (byte) -3,
                            (byte) -108,
                            (byte) -15,
                            (byte) -125,
                            (byte) -48,
                            (byte) -75,
                            (byte) -57,
                            (byte) -79,
                            (byte) -40,
                            (byte) -69,
                            (byte) -34
                    }, 165));

                    // In this interface isSupport is transaction code 2, not 1; swapping the codes
                    // would make the remote side run the wrong method. A false result from
                    // transact without a default implementation still falls through to reading the
                    // reply.
                    if (!this.remote.transact(2, data, reply, 0) && OaidInfoService.Stub.getDefaultImpl() != null) {
                        return OaidInfoService.Stub.getDefaultImpl().isSupport();
                    }
                    // Any exception recorded by the remote side is rethrown here before the int
                    // result is read.
                    reply.readException();
                    // A reply int of 0 leaves result false, and any other value, such as 1, sets
                    // it true.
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
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{}, 79));

                    // getOaid is transaction code 1 in this interface, and its fallback mirrors
                    // isSupport.
                    if (!this.remote.transact(1, data, reply, 0) && OaidInfoService.Stub.getDefaultImpl() != null) {
                        return OaidInfoService.Stub.getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    // The returned string is whatever the remote side wrote after the status; this
                    // method applies no check to it.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Exposes the wrapped binder so that the proxy can be passed back across Binder or
                // compared with other binders.
                return this.remote;
            }
        }

        public static OaidInfoService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;
}
