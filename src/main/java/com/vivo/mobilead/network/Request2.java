/*
 * Passes 1 and the URL to AbstractRequest. Once answered, it stores the body in DiskCache's main
 * store under getUrl(), and Response2 tells whether that worked.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.DiskCache;

import java.util.Map;

/** Fetches a file (an image or a material) and stores it in the SDK's disk cache. */
public class Request2 extends AbstractRequest<Request2.Response2> {

    public Request2(String url, RequestConfig listener) {
        super(1, url, listener);
    }

    @Override
    public Response2 parse(Response response) {
        // Only the response is null-checked here; a null inputStream goes to putMain as it is.
        return new Response2(response != null && DiskCache.getInstance().putMain(getUrl(), response.inputStream));
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /** Whether the fetched file was stored. */
    public static class Response2 {
        /**
         * Final, so the outcome is fixed at construction.
         */
        public final boolean success;

        public Response2(boolean success) {
            this.success = success;
        }
    }
}
