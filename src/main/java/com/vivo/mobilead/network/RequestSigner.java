/*
 * Produces an MD5 signature of a request from its upper-cased method, its URL path and a canonical
 * query string, joined by carriage returns. buildQuery makes the query canonical by sorting
 * parameters by key and URL-encoding non-empty values, so the same parameters sign alike whatever
 * their map order.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.AdLogger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class RequestSigner {

    public static String sign(String method, String url, Map<String, String> params) throws Exception {
        URL u = new URL(url);
        // Only the path is signed; host, port and any query already in the URL are left out.
        String path = u.getPath();

        String log = StringDecoder.decode(new byte[]{}, 198) + path;
        AdLogger.logInfo(StringDecoder.decode(new byte[]{}, 190), log);
        String query = buildQuery(params);
        // For example, method "post", path "/v1/ad" and query Q give the string "POST\r/v1/ad\rQ"
        // to hash.
        String tag = method.toUpperCase() + "\r" + path + "\r" + query;

        return Md5Util.md5(tag);
    }

    private static String buildQuery(Map<String, String> map) throws Exception {
        Map<String, String> tmpMap = new TreeMap<String, String>();
        String v;
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    v = entry.getValue();
                } else {
                    v = URLEncoder.encode(entry.getValue(), StringDecryptor.decrypt(new byte[]{}, 86));
                }
                tmpMap.put(entry.getKey(), v);
            }
            for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                // The separator goes only between pairs, never before the first.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 189));
                }
                sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 203)).append(entry.getValue());
            }
            // A fixed suffix is appended after the pairs, even when the map is empty.
            sb.append(StringDecryptor.decrypt(new byte[]{}, 152)).append(StringDecryptor.decrypt(new byte[]{}, 183)).append(StringDecryptor.decrypt(new byte[]{}, 144)).append(StringDecoder.decode(new byte[]{}, 89));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return sb.toString();
    }
}
