/*
 * Runs ServiceClient's connection events on the given looper. Each message's arg1 is compared with
 * client.generation, so only messages for the current connection change state or reach listeners.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.misc.StatusCode;

/**
 * The client's handler. A message carries the generation it was posted for as arg1; one for an
 * older connection only releases its result. 1 and 7 deliver a result (service answer, bind
 * outcome), 4 and 5 report a failed bind with the code in arg2, 6 a lost connection.
 */
public final class PaymentService extends Handler {
    private final ServiceClient client;

    public PaymentService(ServiceClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean carriesResult = msg.what == 1 || msg.what == 7;
        // A stale 1 or 7 must still be released, or its ResultBase would stay in pendingListeners;
        // other stale messages are simply dropped.
        if (client.generation.get() != msg.arg1) {
            if (carriesResult) {
                ((ResultBase) msg.obj).release();
            }
            return;
        }
        switch (msg.what) {
            case 1, 7 -> ((ResultBase) msg.obj).deliver();
            case 4, 5 -> {
                // Puts the client in state 1 with no service, then reports the code from arg2 to
                // connectResultListener and records it as the client's status.
                ServiceClient.setStateWithoutService(client, 1, null);
                StatusCode failure = new StatusCode(msg.arg2);
                if (client.connectResultListener != null) {
                    client.connectResultListener.onConnectResult(failure);
                }
                client.setStatus(failure);
            }
            case 6 -> {
                // The client sits in state 5 while listeners hear of the suspension and
                // recordError runs; the last step drops it to 1 only if the state is still 5 by
                // then.
                ServiceClient.setStateWithoutService(client, 5, null);
                if (client.connectionCallbacks != null) {
                    client.connectionCallbacks.onConnectionSuspended(msg.arg2);
                }
                client.recordError(msg.arg2);
                ServiceClient.setStateIfMatch(client, 5, 1, null);
            }
            default -> {
            }
        }
    }
}
