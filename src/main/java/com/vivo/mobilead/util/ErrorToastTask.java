/*
 * Logs a hybrid request's result code with its text from HybridAdHelper.getErrorMessage, then
 * shows a short toast using the context of the request task held by the outer callback.
 */
package com.vivo.mobilead.util;

import android.widget.Toast;

import com.vivo.mobilead.util.thread.SafeRunnable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

class ErrorToastTask extends SafeRunnable {
    final HybridResultCallback outer;
    final int code;

    ErrorToastTask(HybridResultCallback outer, int code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public void safelyRun() {
        AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 250) + code + StringDecryptor.decrypt2(new byte[]{}, 212) + HybridAdHelper.getErrorMessage(code));
        String msg;
        // A zero code selects one fixed message; every other code, negative or positive, shares
        // the second.
        if (code == 0) {
            msg = StringDecryptor.decrypt2(new byte[]{}, 73);
        } else {
            msg = StringDecryptor.decrypt2(new byte[]{}, 84);
        }
        Toast.makeText(outer.requestTask.context, msg, Toast.LENGTH_SHORT).show();
    }
}
