/*
 * Binds to a service, waits for its binder and sends one raw transaction to read a string
 * identifier. The ServiceConnection built in the instance initializer puts the binder into a
 * one-slot queue, and fetchId blocks on that queue after a successful bind. The reply is checked
 * for a remote exception before its string is read. A failure at any step returns an empty string.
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

public final class ServiceIdReader extends IdReader {

    /**
     * With capacity 1, put in the callback would block if an earlier binder were still waiting in
     * the slot.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection;
    private Context context;

    {
        final ServiceIdReader reader = this;
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    reader.binderQueue.put(service);
                } catch (Exception ignored) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    public ServiceIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoderB.decode(new byte[]{}, 137));
        intent.setComponent(new ComponentName(StringDecryptor.decrypt2(new byte[]{}, 25), StringDecryptor.decrypt2(new byte[]{}, 47)));
        boolean isSuccess = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        String id = "";
        if (isSuccess) {
            try {
                // Blocks until onServiceConnected hands over the binder
                IBinder binder = this.binderQueue.take();
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{}, 6));
                    // Flags 0 make the call synchronous, and readException rethrows any exception
                    // the service wrote, which skips the string read and the unbind.
                    binder.transact(3, parcel, reply, 0);
                    reply.readException();
                    id = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable ignored) {
                } finally {
                    // Both parcels are recycled whether or not the transaction succeeded.
                    parcel.recycle();
                    reply.recycle();
                }
            } catch (Exception ignored) {
            }
        }
        return id;
    }
}
