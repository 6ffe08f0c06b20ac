/*
 * Static helpers for the network requests: filling placeholders in templates, URL and Base64
 * encoding, copying and reading streams, parsing query strings, flattening headers and attaching
 * signatures. No state is shared, and each method works only on its arguments. The signing helpers
 * follow one path: parseQuery turns a query into a map, RequestSigner.sign signs the URL with that
 * map, and the signature is returned, put into the caller's map, or appended with appendParam.
 * Markers, separators, charset names and log tags all come from the two decoder classes at run
 * time.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.DisplayInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class HttpUtil extends BaseRequestTask {
    // Replaces the macros found in the template with the given values
    public static String fillTemplate(String template, long timestamp, int clickArea, float downX, float downY, float upX, float upY, float relativeDownX, float relativeDownY, float relativeUpX, float relativeUpY, DisplayInfo displayInfo, int macroType, String extraParam1, String extraParam2, String extraParam3, String extraParam4, String rawParam1, String rawParam2, String optionalRawParam, String optionalEncodedParam) {
        // Each step tests result for one decoded marker and, if it is found, calls String.replace,
        // which swaps every occurrence. Steps run in order on the growing result, so a value
        // inserted early that contains a later marker gets rewritten too. template must be
        // non-null, and rawParam1 and rawParam2 must be non-null when their markers appear,
        // because contains and replace throw on null.
        String result = template;
        // The first five substitutions run only for macroType 2, so other types leave those
        // markers in place. The first one inserts macroType itself, which means it always writes
        // 2.
        if (macroType == 2) {
            if (template.contains(StringDecoderB.decode(new byte[0], 31))) {
                result = template.replace(StringDecryptor.decrypt2(new byte[0], 160), urlEncode(String.valueOf(macroType)));
            }

            if (result.contains(StringDecoderB.decode(new byte[0], 52))) {
                result = result.replace(StringDecryptor.decrypt2(new byte[0], 157), urlEncode(extraParam1));
            }

            if (result.contains(StringDecryptor.decrypt2(new byte[0], 177))) {
                result = result.replace(StringDecoderB.decode(new byte[0], 84), urlEncode(extraParam2));
            }

            if (result.contains(StringDecoderB.decode(new byte[0], 150))) {
                result = result.replace(StringDecryptor.decrypt2(new byte[0], 4), urlEncode(extraParam3));
            }

            if (result.contains(StringDecoderB.decode(new byte[0], 62))) {
                result = result.replace(StringDecoderB.decode(new byte[0], 254), urlEncode(extraParam4));
            }
        }

        if (result.contains(StringDecryptor.decrypt2(new byte[0], 149))) {
            result = result.replace(StringDecoderB.decode(new byte[0], 209), rawParam1);
        }

        if (result.contains(StringDecryptor.decrypt2(new byte[0], 231))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 33), rawParam2);
        }

        if (result.contains(StringDecoderB.decode(new byte[0], 231))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 181), urlEncode(String.valueOf(timestamp)));
        }

        if (result.contains(StringDecoderB.decode(new byte[0], 66))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 24), urlEncode(String.valueOf(clickArea)));
        }

        // Coordinates go in through String.valueOf with no encoding, e.g. upX 12.5f becomes 12.5
        // and 100f becomes 100.0, while timestamp and click area above are URL-encoded.
        if (result.contains(StringDecryptor.decrypt2(new byte[0], 43))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 93), String.valueOf(upX));
        }

        if (result.contains(StringDecryptor.decrypt2(new byte[0], 11))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 169), String.valueOf(upY));
        }

        if (result.contains(StringDecoderB.decode(new byte[0], 120))) {
            result = result.replace(StringDecoderB.decode(new byte[0], 2), String.valueOf(downX));
        }

        if (result.contains(StringDecryptor.decrypt2(new byte[0], 61))) {
            result = result.replace(StringDecoderB.decode(new byte[0], 153), String.valueOf(downY));
        }

        if (result.contains(StringDecryptor.decrypt2(new byte[0], 83))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 47), String.valueOf(relativeDownX));
        }

        if (result.contains(StringDecoderB.decode(new byte[0], 59))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 89), String.valueOf(relativeDownY));
        }

        if (result.contains(StringDecoderB.decode(new byte[0], 139))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 32), String.valueOf(relativeUpX));
        }

        if (result.contains(StringDecoderB.decode(new byte[0], 74))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 27), String.valueOf(relativeUpY));
        }

        // With display info, each display marker is filled from its getter. Without it, only one
        // marker is filled, with false.
        if (displayInfo != null) {
            if (result.contains(StringDecryptor.decrypt2(new byte[0], 0))) {
                result = result.replace(StringDecoderB.decode(new byte[0], 83), Boolean.toString(displayInfo.isShowable()));
            }

            if (result.contains(StringDecryptor.decrypt2(new byte[0], 13))) {
                result = result.replace(StringDecoderB.decode(new byte[0], 14), String.valueOf(displayInfo.getScore()));
            }

            if (result.contains(StringDecoderB.decode(new byte[0], 72))) {
                result = result.replace(StringDecoderB.decode(new byte[0], 45), String.valueOf(displayInfo.getRatingText()));
            }

            if (result.contains(StringDecryptor.decrypt2(new byte[0], 23))) {
                result = result.replace(StringDecryptor.decrypt2(new byte[0], 124), String.valueOf(displayInfo.getHeightRatio()));
            }

            if (result.contains(StringDecryptor.decrypt2(new byte[0], 16))) {
                result = result.replace(StringDecryptor.decrypt2(new byte[0], 26), String.valueOf(displayInfo.getWidthRatio()));
            }
        } else if (result.contains(StringDecoderB.decode(new byte[0], 93))) {
            result = result.replace(StringDecoderB.decode(new byte[0], 211), Boolean.toString(false));
        }

        // The optional values are used only when non-empty; when they are empty or null, their
        // markers stay in the returned string.
        if (result.contains(StringDecryptor.decrypt2(new byte[0], 88)) && !TextUtils.isEmpty(optionalRawParam)) {
            result = result.replace(StringDecryptor.decrypt2(new byte[0], 210), optionalRawParam);
        }

        if (result.contains(StringDecoderB.decode(new byte[0], 78)) && !TextUtils.isEmpty(optionalEncodedParam)) {
            result = result.replace(StringDecoderB.decode(new byte[0], 85), urlEncode(optionalEncodedParam));
        }

        return result;
    }

    public static String base64Encode(String text) {
        try {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. Any exception, a null
            // text included, is logged and gives an empty string.
            byte[] encoded = Base64.encode(text.getBytes(), 2);
            return new String(encoded, StringDecryptor.decrypt2(new byte[0], 16));
        } catch (Exception e) {
            LogUtil.W(StringDecoderB.decode(new byte[0], 225), StringDecoderB.decode(new byte[0], 160), e);
            return "";
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. The finally block flushes and closes
     * output even when a read or write throws, so the caller hands over output. input is left
     * open.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];

        try {
            while (true) {
                int read = input.read(buffer, 0, 1024);
                if (read == -1) {
                    return;
                }

                output.write(buffer, 0, read);
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {
                }

                IoUtils.close(output);
            }
        }
    }

    /**
     * Any failure, a null text included, is logged and turned into an empty string, so
     * fillTemplate and appendParam never receive null.
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, StringDecryptor.decrypt2(new byte[0], 150));
        } catch (Exception e) {
            LogUtil.W(StringDecoderB.decode(new byte[0], 183), StringDecryptor.decrypt2(new byte[0], 132), e);
            return "";
        }
    }

    /**
     * Signs the URL's decoded query parameters and returns the URL with the signature appended. If
     * signing or appending throws, the unchanged url comes back.
     */
    public static String fetchAndAppendResult(String url) {
        HashMap params = parseQuery(url, true);
        String signature;
        try {
            signature = RequestSigner.sign(StringDecoderB.decode(new byte[0], 54), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }

        String tag = StringDecryptor.decrypt2(new byte[0], 2);
        try {
            LogUtil.I(tag, StringDecryptor.decrypt2(new byte[0], 234) + signature);
            url = appendParam(url, StringDecryptor.decrypt2(new byte[0], 72), signature);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Keeps only the first value of each header list. Null keys are dropped, and a null or empty
     * map gives an empty map.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null && headers.size() != 0) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    result.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }

        return result;
    }

    /**
     * Splits one decoded header and scans the pieces after the first, trimming each and splitting
     * it into name and value. The first piece with exactly two parts and the expected name wins.
     * Otherwise, or if the header is absent, defaultValue is returned.
     */
    public static String extractParam(Map<String, String> headers, String defaultValue) {
        String header = headers.get(StringDecryptor.decrypt2(new byte[0], 147));
        if (header != null) {
            String[] parts = header.split(StringDecoderB.decode(new byte[0], 93));

            for (int i = 1; i < parts.length; ++i) {
                String[] pair = parts[i].trim().split(StringDecryptor.decrypt2(new byte[0], 240));
                if (pair.length == 2 && pair[0].equals(StringDecryptor.decrypt2(new byte[0], 251))) {
                    return pair[1];
                }
            }
        }

        return defaultValue;
    }

    public static String passThrough(String text) {
        return text;
    }

    /**
     * Buffers input to its end in 8192-byte chunks and returns the bytes. Unlike copyStream, it
     * leaves input open, and read errors propagate.
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        try {
            while (true) {
                int read = input.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }
        } finally {
            output.flush();
        }

        if (output.toByteArray() != null) {
            return output.toByteArray();
        }

        return new byte[0];
    }

    /**
     * Makes no network call. It merges extraQuery's parameters into url's, with extra keys
     * overwriting equal keys, signs the result with url and returns the signature. Each half is
     * URL-decoded only if its flag is set. If signing fails, the empty string is returned.
     */
    public static String requestWithParams(String url, boolean decodeUrl, String extraQuery, boolean decodeExtra) {
        HashMap params = parseQuery(url, decodeUrl);
        HashMap extraParams = parseQuery(extraQuery, decodeExtra);
        String signature = "";

        try {
            if (params != null && extraParams != null) {
                params.putAll(extraParams);
            }

            signature = RequestSigner.sign(StringDecoderB.decode(new byte[0], 137), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return signature;
        }

        String tag = StringDecryptor.decrypt2(new byte[0], 12);
        try {
            LogUtil.I(tag, StringDecoderB.decode(new byte[0], 36) + signature);
            return signature;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signature;
    }

    /**
     * On success the signature is stored in params itself under a decoded key, so the caller's map
     * must be mutable. If signing throws, the map is left untouched.
     */
    public static void requestAndStore(String url, Map<String, String> params) {
        String signature;
        try {
            signature = RequestSigner.sign(StringDecoderB.decode(new byte[0], 205), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String tag = StringDecoderB.decode(new byte[0], 180);
        try {
            LogUtil.I(tag, StringDecoderB.decode(new byte[0], 232) + signature);
            params.put(StringDecryptor.decrypt2(new byte[0], 215), signature);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialising with three nulls makes SSLContext use the installed default key managers, trust
     * managers and random source. On any failure the connection keeps its previous socket factory.
     */
    public static void useTlsSocketFactory(HttpsURLConnection connection) {
        try {
            SSLContext context = SSLContext.getInstance(StringDecoderB.decode(new byte[0], 124));
            context.init(null, null, null);
            connection.setSSLSocketFactory(context.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Returns a fresh mutable map on each call, which requestWithParams relies on when it merges
     * into it. Null or empty input gives an empty map.
     */
    public static HashMap parseQuery(String query, boolean decode) {
        HashMap result = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return result;
        }

        // When a decoded marker is present, the query becomes the second piece of a split. If
        // there is no second piece, the exception path leaves an empty query.
        if (query.contains(StringDecryptor.decrypt2(new byte[0], 243))) {
            try {
                query = query.split(StringDecoderB.decode(new byte[0], 232))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }

        if (!TextUtils.isEmpty(query) && query.contains(StringDecryptor.decrypt2(new byte[0], 234))) {
            String[] pairs = query.split(StringDecoderB.decode(new byte[0], 174));
            for (String pair : pairs) {
                // A piece that splits into three or more parts keeps only the second part as its
                // value. A piece without a separator maps to an empty string. A value that fails
                // to decode below is kept raw.
                String[] keyValue = pair.split(StringDecryptor.decrypt2(new byte[0], 40));
                if (keyValue.length > 1) {
                    if (TextUtils.isEmpty(keyValue[1])) {
                        keyValue[1] = "";
                    }

                    String value = keyValue[1];
                    if (decode) {
                        try {
                            value = URLDecoder.decode(value, StringDecoderB.decode(new byte[0], 26));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    result.put(keyValue[0], value);
                } else if (keyValue.length == 1) {
                    result.put(keyValue[0], "");
                }
            }
        } else {
            // Input without the pair separator only logs a warning and returns the empty map.
            LogUtil.W(StringDecryptor.decrypt2(new byte[0], 81), StringDecoderB.decode(new byte[0], 146));
        }

        return result;
    }

    /**
     * Entries with an empty or null key or value are skipped. A null or empty map, or a failing
     * put, gives the empty string, and a map whose entries were all skipped gives an empty object.
     */
    public static String mapToJson(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null && map.size() != 0) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            json.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
            }

            return json.toString();
        }

        return "";
    }

    /**
     * Chooses between two decoded joiners by whether url already contains a decoded marker. Only
     * the value is URL-encoded, not name.
     */
    public static String appendParam(String url, String name, String value) {
        return url.contains(StringDecoderB.decode(new byte[0], 11))
                ? url + StringDecryptor.decrypt2(new byte[0], 42) + name + StringDecryptor.decrypt2(new byte[0], 138) + urlEncode(value)
                : url + StringDecryptor.decrypt2(new byte[0], 230) + name + StringDecoderB.decode(new byte[0], 145) + urlEncode(value);
    }
}
