/*
 * Builds a request whose parse step records a content length and hands the response stream to the
 * disk cache, keyed by the URL given at construction. The length starts from the stream's
 * available() estimate and is replaced by a header value when one is present and numeric. Parsing
 * runs under a class-wide lock, so concurrent requests compute and store their results one at a
 * time.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;

import java.io.IOException;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class CacheRequest extends AbstractRequest<CacheRequest.CacheResult> {
    /**
     * Static, so it is shared by every instance and serializes all parse calls across requests.
     */
    private static byte[] lock = new byte[0];
    private String url3;

    public CacheRequest(String url, RequestConfig config) {
        super(1, url, config);
        url3 = url;
    }

    @Override
    public CacheResult parse(Response response) {
        CacheResult result;
        synchronized (lock) {
            result = new CacheResult();
            try {
                if (response != null && response.inputStream != null) {
                    // available() gives only the bytes readable without blocking, so this is a
                    // first estimate that a header can override below.
                    result.contentLength = response.inputStream.available();
                }
            } catch (IOException e) {
            }
            try {
                if (response != null && response.headers != null && response.headers.containsKey(StringDecryptor.decrypt(new byte[]{}, 7))) {
                    String length = response.headers.get(StringDecoderB.decode(new byte[]{}, 136));
                    if (!TextUtils.isEmpty(length)) {
                        // A non-numeric value throws NumberFormatException, which is caught below
                        // and leaves the earlier estimate in place.
                        result.contentLength = Long.parseLong(length);
                    }
                }
            } catch (Exception ignored) {
            }
            // Without a stream nothing is cached, and contentLength stays 0 unless a header set
            // it.
            if (response != null && response.inputStream != null) {
                DiskCache.getInstance().putFile(url3, response.inputStream);
            }
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class CacheResult {
        public long contentLength;
    }
}
