package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Interface for handling SDK calls
 */
public interface CallHandler {
    void handle(ISdkClient sdkClient, SdkCall call);
}
