/*
 * Handles the STATUS answer by parsing an integer status from the received parameters and passing
 * it to notifyPluginStatus. It only acts when retrying is true; otherwise it returns without
 * notifying.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.AnswerCallbacks;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class StatusCallback extends Callback {
    public StatusCallback() {
        super(AnswerCallbacks.STATUS);
    }

    @Override
    public void doExec(Context context, boolean retrying) {
        if (!retrying) {
            return;
        }

        // 103 is reported when an Error escapes before the status is parsed
        int status = 103;
        try {
            String code = getParam(StringDecryptor.decrypt(new byte[]{}, 221));
            String rawStatus = getParam(StringDecryptor.decrypt(new byte[]{}, 243));
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 140), StringDecryptor.decrypt(new byte[]{}, 72) + code + StringDecryptor.decrypt(new byte[]{}, 195) + rawStatus);
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, for
            // example "abc", which the catch turns into status 104.
            status = Integer.valueOf(rawStatus);
        } catch (Exception e) {
            status = 104;
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 195) + e);
        } finally {
            // Because this call sits in finally, every run past the retrying check notifies
            // exactly once, with the parsed value, 104 or 103.
            UnionSdkManager.getInstance().notifyPluginStatus(status);
        }
    }
}
