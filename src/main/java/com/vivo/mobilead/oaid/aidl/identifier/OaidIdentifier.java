/*
 * Client side of a Binder interface with two calls: isSupport asks a remote service whether it can
 * report an identifier, and getOAID fetches that identifier as a string. Stub.asInterface turns an
 * IBinder into an OaidIdentifier. It returns the local object when the binder lives in this
 * process, and otherwise wraps the binder in Proxy2, which marshals each call into Parcels and
 * sends it with transact. Both proxy calls share one fallback: if transact returns false and
 * Proxy2.sDefaultImpl is set, that object answers the call instead.
 */
package com.vivo.mobilead.oaid.aidl.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public interface OaidIdentifier extends IInterface {
    public abstract static class Stub extends Binder implements OaidIdentifier {

        /**
         * Returns null for a null binder, so callers must check the result before calling through
         * it.
         */
        public static OaidIdentifier asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface gives a non-null object only when the binder is a local object
            // registered under this descriptor, and the instanceof test then lets calls skip
            // marshalling entirely.
            IInterface iInterface = obj.queryLocalInterface(StringDecryptor.decrypt2(new byte[]{}, 206));
            if ((iInterface != null) && (iInterface instanceof OaidIdentifier)) {
                return (OaidIdentifier) iInterface;
            }

            // Any other binder, including one owned by another process, is wrapped so that each
            // call crosses the process boundary as a transaction.
            return new OaidIdentifier.Stub.Proxy2(obj);
        }

        public static class Proxy2 implements OaidIdentifier {
            /**
             * Fallback implementation consulted by both proxy methods when transact returns false;
             * being static, it is shared by every Proxy2 instance of this interface.
             */
            public static OaidIdentifier sDefaultImpl;
            private IBinder remote;

            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean result = false;
                // Both Parcels come from the platform pool and are handed back in the finally
                // block on normal return, fallback return or exception alike.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token is written first so that the receiving side can check
                    // which interface the call is meant for.
                    data.writeInterfaceToken(StringDecoderB.decrypt(new byte[]{
                            (byte) -101,
                            (byte) -12,
                            (byte) -103,
                            (byte) -73,
                            (byte) -42,
                            (byte) -91,
                            (byte) -48,
                            (byte) -93,
                            (byte) -115,
                            (byte) -32,
                            (byte) -109,
                            (byte) -14,
                            (byte) -36,
                            (byte) -113,
                            (byte) -6,
                            (byte) -118,
                            (byte) -6,
                            (byte) -106,
                            (byte) -13,
                            (byte) -98,
                            (byte) -5,
                            (byte) -107,
                            (byte) -31,
                            (byte) -128,
                            (byte) -14,
                            (byte) -117,
                            (byte) -49,
                            (byte) -122,
                            (byte) -62,
                            (byte) -20,
                            (byte) -91,
                            (byte) -31,
                            (byte) -120,
                            (byte) -20,
                            (byte) -83,
                            (byte) -60,
                            (byte) -96,
                            (byte) -52,
                            (byte) -123,
                            (byte) -21,
                            (byte) -97,
                            (byte) -6,
                            (byte) -120,
                            (byte) -18,
                            (byte) -113,
                            (byte) -20,
                            (byte) -119
                    }, 248));

                    // Transaction code 1 selects isSupport on the remote side, and flags 0 make
                    // the call synchronous, so the reply is filled when transact returns. If
                    // transact returns false and no default implementation is set, the method
                    // still goes on to parse the reply.
                    if (!this.remote.transact(1, data, reply, 0) && OaidIdentifier.Stub.getDefaultImpl() != null) {
                        return OaidIdentifier.Stub.getDefaultImpl().isSupport();
                    }
                    // readException rethrows any exception the remote side wrote into the reply;
                    // it must run before the result is read because it consumes the leading
                    // status.
                    reply.readException();
                    // The boolean travels as an int: any nonzero value, for example 1, gives true,
                    // and 0 gives false.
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
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{}, 94));

                    // getOAID uses transaction code 3, so the remote side must map code 3 to this
                    // call; the fallback works as in isSupport.
                    if (!this.remote.transact(3, data, reply, 0) && OaidIdentifier.Stub.getDefaultImpl() != null) {
                        return OaidIdentifier.Stub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    // The identifier is the string the remote side placed after the status,
                    // returned to the caller as is.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static OaidIdentifier getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;
}
