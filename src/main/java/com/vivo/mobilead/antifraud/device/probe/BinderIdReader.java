/*
 * Binds to a service named by the decoded class and action, then waits for its binder to arrive
 * through the connection callback. It then makes one raw binder transaction, and the string in the
 * reply becomes the id. The callback and fetchId share a one-slot queue that hands the binder from
 * the main thread to the caller. A failed bind or a transaction error yields an empty string, and
 * the binding is released after the transaction either way.
 */
package com.vivo.mobilead.antifraud.device.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public final class BinderIdReader extends IdReader {

    private final Context context;
    /**
     * Holds at most one binder; the put in onServiceConnected and the take in fetchId meet here.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {}
    };

    public BinderIdReader(Context c) {
        this.context = c;
    }

    @Override
    public final String fetchId() {
        Intent iq = new Intent();
        iq.setClassName(StringDecryptor.decrypt2(new byte[]{}, 255), StringDecryptor.decrypt2(new byte[]{}, 217));
        iq.setAction(StringDecoderB.decode(new byte[]{}, 21));
        String pkg = context.getPackageName();
        iq.putExtra(StringDecryptor.decrypt2(new byte[]{}, 213), pkg);
        if (context.bindService(iq, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until onServiceConnected runs; that callback is delivered on the main
                // thread, so calling fetchId on the main thread would wait forever.
                IBinder service = binderQueue.take();
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String oaid;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{}, 95));
                    service.transact(3, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // string is read.
                    _reply.readException();
                    oaid = _reply.readString();
                } catch (Throwable e) {
                    _data.recycle();
                    _reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                _data.recycle();
                _reply.recycle();
                context.unbindService(connection);
                return oaid;
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
