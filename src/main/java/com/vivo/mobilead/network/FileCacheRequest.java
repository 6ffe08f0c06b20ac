/*
 * Saves a downloaded response body as a cache file and reports whether it worked as a Boolean.
 * parse runs under a class-wide lock, writes the stream to a path built from the URL and cache
 * key, and then deletes the first cached file that was found before the write.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.CacheFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class FileCacheRequest extends AbstractRequest<Boolean> {
    private String url2;
    private Context context;
    /**
     * Static, so parse calls on every instance are serialized, not just calls on one instance.
     */
    private static byte[] LOCK = new byte[0];

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
    private String cacheKey;

    public FileCacheRequest(Context context, String url, String cacheKey, RequestConfig serviceProxy) {
        super(1, url, serviceProxy);
        this.context = context;
        this.url2 = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public Boolean parse(Response response) {
        synchronized (LOCK) {
            try {
                if (response != null && response.inputStream != null) {
                    // Looked up before the new file is written, and deleted only after copyStream
                    // returns without throwing.
                    String oldCachePath = CacheFileUtils.findFirstCachedFile(this.context);
                    String cachePath = CacheFileUtils.buildCachePath(this.context, this.url2, this.cacheKey);
                    if (!TextUtils.isEmpty(cachePath)) {
                        File cacheFile = new File(cachePath);
                        CacheFileUtils.createCacheDir(this.context);
                        HttpUtil.copyStream(response.inputStream, new FileOutputStream(cacheFile));
                        if (!TextUtils.isEmpty(oldCachePath)) {
                            new File(oldCachePath).delete();
                        }
                        return Boolean.TRUE;
                    }
                }
            } catch (Exception e) {
            }

            // A null response or stream, an empty cache path, or any exception all end here with
            // FALSE.
            return Boolean.FALSE;
        }
    }
}
