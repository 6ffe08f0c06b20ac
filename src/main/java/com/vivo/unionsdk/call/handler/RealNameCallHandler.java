/*
 * Answers a real-name call by asking the SDK client for the user's real-name info. It then turns
 * the asynchronous result into a string map and passes that map to the call's own callback. The
 * cast in handle requires the call's context to be an Activity.
 */
package com.vivo.unionsdk.call.handler;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * Handler for real name verification calls
 */
public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        // 处理真实姓名验证回调
        sdkClient.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                // On failure the map carries a single entry whose value is the string "true". No
                // real-name or age entries are added.
                Map<String, String> result = new HashMap<>();
                result.put(StringDecoderB.decode(new byte[]{},106), String.valueOf(true));
                call.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // On success three entries are sent, all as strings: a flag set to "true", the
                // isRealName boolean, and the age as decimal text, e.g. age 18 becomes "18".
                Map<String, String> result = new HashMap<>();
                result.put(StringDecryptor.decrypt2(new byte[]{},228), String.valueOf(true));
                result.put(StringDecoderB.decode(new byte[]{},28), String.valueOf(isRealName));
                result.put(StringDecryptor.decrypt2(new byte[]{},23), String.valueOf(age));
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
