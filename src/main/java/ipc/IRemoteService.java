/*
 * Client side of a remote Binder service: asInterface returns the same-process implementation when
 * the binder has one, otherwise a Proxy2 that turns requestReview into a Binder transaction and
 * returns the reply string.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.decode.StringDecoderB;

public interface IRemoteService extends IInterface {

    abstract class Stub extends Binder implements IRemoteService {
        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The lookup key is the descriptor from StringDecoderB.decode; a null or
            // non-IRemoteService result falls through to the proxy.
            IInterface iin = obj.queryLocalInterface(StringDecoderB.decode(new byte[]{}, 66));
            if (iin != null && iin instanceof IRemoteService) {
                return (IRemoteService) iin;
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements IRemoteService {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public String requestReview(String s1, String s2, String s3)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = StringDecoderB.decode(new byte[]{}, 166);
                try {
                    // The token goes before the arguments, and the three strings are written in
                    // order, so the receiving side must read them in that order.
                    data.writeInterfaceToken(descriptor);
                    data.writeString(s1);
                    data.writeString(s2);
                    data.writeString(s3);
                    // Code 1 with flags 0 is a blocking call; readException rethrows any exception
                    // the service reported before the result is read.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    String token = reply.readString();
                    return token;
                } finally {
                    // Both parcels go back to the pool whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
