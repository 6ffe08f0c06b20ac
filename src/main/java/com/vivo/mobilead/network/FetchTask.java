/*
 * Fetches an ad's configuration. The constructor packs the ad id and the current screen
 * orientation into a parameter map and wraps it in a SignedRequest for the config URL with an
 * AdInfoParser. call() then runs that request through HttpRequestTask, reports the outcome to the
 * optional listener, and returns the AdConfig, or null after a request failure.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.AdInfoParser;
import com.vivo.mobilead.util.AdCommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class FetchTask implements Callable<AdConfig> {

    private FetchCallback listener;
    private SignedRequest request;

    public FetchTask(String adId, FetchCallback listener) {
        this.listener = listener;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 164), adId);
        // Orientation is stored as its string form because the parameter map holds only strings.
        map.put(StringDecryptor.decrypt(new byte[]{}, 23), String.valueOf(AdCommonUtils.getScreenOrientation()));

        request = new SignedRequest(2, AdUrls.AD_CONFIG_URL, map, null, new AdInfoParser());
    }

    @Override
    public AdConfig call() throws Exception {
        HttpRequestTask httpRequestTask = new HttpRequestTask(request);
        try {
            AdConfig adConfig = (AdConfig) httpRequestTask.request();
            if (listener != null) {
                listener.onSuccess(adConfig);
            }
            return adConfig;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;

    }
}
