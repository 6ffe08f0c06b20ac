/*
 * Receives the Hybrid callback's code and message, ignores the message, and posts an
 * ErrorToastTask carrying itself and the code to the main-thread handler.
 */
package com.vivo.mobilead.util;

import com.vivo.hybrid.sdk.Hybrid;

/** Hears the quick-app platform's answer to a HybridRequestTask and shows its result as a toast on the main thread. */
class HybridResultCallback implements Hybrid.Callback {
    final HybridRequestTask requestTask;

    HybridResultCallback(HybridRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void callback(int code, String msg) {
        ThreadHelper.MainHandlerHolder.getHandler().post(new ErrorToastTask(this, code));
    }
}
