/*
 * Public entry for real-name queries. It wraps a VivoRealNameInfoCallback in an SdkCallback and
 * issues a named SdkCall with the activity as its context. It then translates the returned string
 * map back into a success or failure callback.
 */
package com.vivo.unionsdk.client.loader;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 查询实名信息接口
 */
public class RealNameQuery {

    public static void query(final Activity activity,
                             final VivoRealNameInfoCallback callback){
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> map) {
                // The support flag is parsed with false as the fallback argument; only a value
                // read as true leads to the success path.
                boolean supported = Helpers.stringToBoolean(map.get(StringDecoderB.decode(new byte[]{},74)),false);
                if(supported){
                    boolean isRealName = Helpers.stringToBoolean(map.get(StringDecoderB.decode(new byte[]{},209)),false);
                    // Real-name status and age are parsed with fallbacks false and 0, e.g. an age
                    // entry of "17" gives 17.
                    int age = Helpers.stringToInt(map.get(StringDecryptor.decrypt2(new byte[]{},175)),0);
                    callback.onGetRealNameInfoSucc(isRealName,age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // The callback is attached before call() is invoked, because the result comes back only
        // through it.
        SdkCall call = SdkCall.newCall(StringDecryptor.decrypt2(new byte[]{},219))
                .withContext(activity)
                .setCallback(sdkCallback);
        call.call();

    }
}
