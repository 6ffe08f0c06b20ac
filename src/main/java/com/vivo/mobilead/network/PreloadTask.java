/*
 * Makes sure an ad's content is in the disk cache, returning 0 for success and 1 for failure and
 * passing each result to the optional listener. A null ad id fails at once with code 402122, and
 * an entry that DiskCache already has skips the network. Otherwise a CacheRequest is sent through
 * HttpRequestTask with retries.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.AdLogger;

import java.util.concurrent.Callable;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class PreloadTask implements Callable<Integer> {

    private String adId;
    private LoadCallback listener;

    /**
     * The first argument is ignored; only the ad id and listener are kept.
     */
    public PreloadTask(String unused, String adId, LoadCallback listener) {
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (adId == null) {
            if (listener != null) {
                listener.onFailed(new AdError(402122, StringDecoder.decode(new byte[]{}, 226), null, null));
            }
            return 1;
        }

        boolean isExist = DiskCache.getInstance().hasMain(adId);
        AdLogger.logDebug(StringDecryptor.decrypt(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 255) + isExist);
        if (isExist) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }

        CacheRequest preloadVideoRequest = new CacheRequest(adId, null);
        HttpRequestTask httpRequestTask = new HttpRequestTask(preloadVideoRequest);
        try {
            // up to 3 attempts
            httpRequestTask.retryRequest(3);
        } catch (RequestException e) {
            if (listener != null) {
                // The RequestException's code and message are carried into the AdError.
                listener.onFailed(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }
            return 1;
        }

        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }
}
