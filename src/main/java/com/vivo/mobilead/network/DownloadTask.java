/*
 * Passes 1 and the URL to AbstractRequest. In parse, it streams the body into DiskCache's
 * secondary store under that URL and answers true only when the store accepted it.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.DiskCache;

import java.util.Map;

/** Downloads a material file (an animation) into the disk cache's secondary store. */
public class DownloadTask extends AbstractRequest<Boolean> {
    private final String url;

    public DownloadTask(String url, RequestConfig listener) {
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Boolean parse(Response response) {
        // A null response or body gives false before DiskCache is touched.
        return response != null && response.inputStream != null
                && DiskCache.getInstance().putSecondary(url, response.inputStream);
    }
}
