/*
 * Converts between a string map and a query-style string. buildQuery URL-encodes each non-empty
 * key and value and joins the pairs with decoded separators in map iteration order. It then
 * encodes the whole result a second time. parseQuery takes the text after a decoded marker, splits
 * it into items with a Scanner and each item into key and value. It returns an insertion-ordered
 * map, an empty map when there is nothing to parse, or null on any failure.
 */
package com.vivo.secboxsdk.support;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public final class UrlQueryCodec {
    /**
     * Empty keys and values are appended without encoding, and a null value becomes the text
     * "null" through StringBuilder.append. Only the last pair omits the trailing separator, and an
     * empty map gives the encoding of an empty string.
     */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList(params.keySet());
        StringBuilder queryBuilder = new StringBuilder();

        for(int i = 0; i < keys.size(); ++i) {
            String key = (String)keys.get(i);
            String value = (String)params.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecryptor.decrypt(new byte[0], 78));
            }

            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[0], 138));
            }

            if (i == keys.size() - 1) {
                queryBuilder.append(key).append(StringDecoder.decode(new byte[0], 53)).append(value);
            } else {
                queryBuilder.append(key).append(StringDecryptor.decrypt(new byte[0], 9)).append(value).append(StringDecryptor.decrypt(new byte[0], 226));
            }
        }

        // This second encoding pass also escapes the percent signs produced by the first pass, so
        // a reader must decode twice to recover the pairs.
        return URLEncoder.encode(queryBuilder.toString(), StringDecryptor.decrypt(new byte[0], 109));
    }

    public static Map<String, String> parseQuery(String content) {
        String url = null;
        Map<String, String> queryParams = new LinkedHashMap();
        if (TextUtils.isEmpty(content)) {
            return queryParams;
        } else {
            if (content.contains(StringDecoder.decode(new byte[0], 119))) {
                // With limit 2 the array holds at most two elements. If the pattern does not
                // match, the array has one element, url stays null and the empty map is returned.
                String[] parts = content.split(StringDecoder.decode(new byte[0], 203), 2);
                if (parts != null && 2 == parts.length) {
                    url = parts[1];
                }
            }

            if (!TextUtils.isEmpty(url)) {
                Scanner scanner = null;

                try {
                    scanner = new Scanner(url);
                    scanner.useDelimiter(StringDecryptor.decrypt(new byte[0], 209));

                    while(scanner.hasNext()) {
                        // Limit 2 keeps any later separators inside the value. An item that lacks
                        // the separator maps its key to an empty value.
                        String[] item = scanner.next().split(StringDecoder.decode(new byte[0], 136), 2);
                        if (item.length <= 2) {
                            String key = item[0];
                            String value = item.length == 1 ? "" : item[1];
                            // A repeated key aborts the whole parse: the exception is caught below
                            // and the method returns null, not a partial map.
                            if (queryParams.containsKey(key)) {
                                throw new SecBoxCipherException(StringDecoder.decode(new byte[0], 140), -1000);
                            }

                            queryParams.put(key, value);
                        } else if (item.length > 2) {
                            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[0], 73), -1000);
                        }
                    }
                } catch (Exception exception) {
                    // Every failure is logged and reported as null, which keeps it distinct from
                    // the empty map returned for content without a query.
                    SecLog.logErrorMessage(StringDecoder.decode(new byte[0], 103), StringDecoder.decode(new byte[0], 165) + exception.getMessage());
                    queryParams = null;
                } finally {
                    if (scanner != null) {
                        scanner.close();
                    }

                }
            }

            return queryParams;
        }
    }
}
