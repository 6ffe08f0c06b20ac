/*
 * Reacts to broadcasts by flushing and then resetting ReportManager the first time the network
 * type is something other than 0. After that one run, the handled flag makes later broadcasts to
 * the same receiver instance log an error and return.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.NetworkType;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Instance field, so each new receiver instance starts unhandled and can trigger the flush
     * once.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        AdLogger.logDebug(StringDecryptor.decrypt(new byte[]{}, 184),
                StringDecryptor.decrypt(new byte[]{}, 31));
        if (handled) {
            AdLogger.logError(StringDecoderB.decode(new byte[]{}, 22),
                    StringDecoderB.decode(new byte[]{}, 247));
            return;
        }
        // Reads the Context held by AdManager2, not the one passed to onReceive.
        int type = NetworkType.getNetworkType2(AdManager2.getInstance().getContext());
        // A type of 0 leaves handled false, so a later broadcast can still trigger the flush.
        if (type != 0) {
            AdLogger.logDebug(StringDecoderB.decode(new byte[]{}, 2),
                    StringDecryptor.decrypt(new byte[]{}, 109));
            handled = true;
            ReportManager.getInstance().flush();
            ReportManager.getInstance().reset();
        }

    }
}
