/*
 * Fallback handler for any call the factory does not route elsewhere: it only writes an
 * error-level log entry made of a fixed prefix followed by the call's name.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * Handler for logging SDK calls
 */
public class LogCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        String message = StringDecryptor.decrypt2(new byte[]{}, 90) + call.getCall();
        LOG.e(StringDecoderB.decode(new byte[]{},11), message);
    }
}
