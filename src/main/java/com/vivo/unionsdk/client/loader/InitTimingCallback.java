/*
 * Forwards the end of SDK init to the app's callback, if one is set when init finishes, then
 * stores the init duration in the shared stability record and logs it.
 */
package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import app.decode.StringDecryptor;

class InitTimingCallback implements SdkInitCallback {
    final ClientLoadHandler owner;
    final long startTime;

    public InitTimingCallback(ClientLoadHandler ownerArg, long startTimeArg) {
        this.owner = ownerArg;
        this.startTime = startTimeArg;
    }

    @Override
    public void onInitFinished() {
        if (ActivityInfoRegistry.getInitCallback(owner.registry) != null) {
            ActivityInfoRegistry.getInitCallback(owner.registry).onInitFinished();
        }
        // Measured from the moment the client was loaded, after the app's callback has already
        // run.
        owner.record.initCost = System.currentTimeMillis() - startTime;
        String timingInfo = StringDecryptor.decrypt2(new byte[]{}, 39) + owner.record;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 254), timingInfo);
    }
}
