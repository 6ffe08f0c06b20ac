package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.template.SdkCall;

import app.decode.StringDecryptor;

/**
 * Factory class for creating call handlers
 */
public class CallHandlerFactory {

    /**
     * Creates a handler instance for a specific call type
     */
    public static CallHandler create(SdkCall call) {
        String callName = call.getCall();

        // 根据不同的调用类型返回不同的处理器
        if (callName.equals(StringDecryptor.decrypt2(new byte[]{},134))) {
            return new RealNameCallHandler();
        }
        return new LogCallHandler(); // 默认使用日志处理器
    }
}
