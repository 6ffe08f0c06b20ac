/*
 * Builds a signature from the values of a parameter map and ignores the keys. signParams collects
 * the values, turning null into an empty string and URL-decoding each one. signSortedValues sorts
 * them and passes them as an array to signValues, which prefixes each with a separator and joins
 * them, strips four-byte sequences, hashes the text with Wave.waveStringNet and URL-encodes a
 * prefix plus the hash. The result is an empty string for null params, an empty map, a null
 * context or any Throwable caught in signValues.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class UrlSigner {

    public static String signParams(Context context, HashMap<String, String> params) {
        if (params == null) {
            // The Throwable is only logged, which gives the log a stack trace of this call. It is
            // never thrown.
            Throwable e = new Throwable();
            LOG.e(StringDecoderB.decode(new byte[]{}, 114), StringDecryptor.decrypt2(new byte[]{}, 96), e);
            return "";
        }
        ArrayList<String> valuesList = collectValues(params, true);
        return signSortedValues(context, valuesList);
    }

    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean doUrlDecode) {
        ArrayList<String> valuesList = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null values count as empty strings, so null and "" give the same signature.
                if (value == null) {
                    value = "";
                }
                if (doUrlDecode) {
                    try {
                        // If decoding fails, for example a lone '%' raising
                        // IllegalArgumentException, the stack trace is printed and the undecoded
                        // value is kept.
                        value = URLDecoder.decode(value, StringDecoderB.decode(new byte[]{}, 68));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                valuesList.add(value);
            }
        }
        return valuesList;
    }

    private static String signSortedValues(Context context, ArrayList<String> valuesList) {
        if (valuesList == null || valuesList.size() <= 0) {
            return "";
        }
        // Sorting makes the result independent of HashMap iteration order: values {"b","a"} always
        // sign as "a" then "b", in UTF-16 code-unit order.
        Collections.sort(valuesList);
        String[] values = new String[valuesList.size()];
        for (int i = 0; i < valuesList.size(); i++) {
            values[i] = valuesList.get(i);
        }
        // The cast passes the array itself as the varargs array rather than as a single element.
        return signValues(context, (Object[]) values);
    }

    private static String signValues(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 118), StringDecryptor.decrypt2(new byte[]{}, 159));
            return "";
        }
        try {
            StringBuffer sb = new StringBuffer();
            for (Object obj : objArr) {
                Object temp = (obj == null) ? "" : obj;
                // The separator also comes before the first value, so ["a","b"] becomes
                // S+"a"+S+"b", where S is the string from decrypt2.
                sb.append(StringDecryptor.decrypt2(new byte[]{}, 166)).append(temp.toString());
            }
            long hash = Wave.waveStringNet(stripFourByteChars(sb.toString()));
            // The long hash is appended as decimal text after the prefix. Any Throwable here,
            // including from encoding, yields "".
            return URLEncoder.encode(StringDecoderB.decode(new byte[]{}, 28) + hash, StringDecryptor.decrypt2(new byte[]{}, 7));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    private static String stripFourByteChars(String input) {
        try {
            List<Byte> result = new ArrayList<>();
            byte[] srcBuff = input.getBytes(StringDecryptor.decrypt2(new byte[]{}, 125));
            int len = srcBuff.length;
            for (int i = 0; i < len; i++) {
                byte ch = srcBuff[i];
                // The mask matches bytes whose top five bits are 11110, the pattern of a four-byte
                // UTF-8 lead byte. Sign extension does not matter because only the low eight bits
                // survive the mask. For example, bytes 61 F0 9F 98 80 keep only 61. The len - i >=
                // 4 guard keeps such a byte when fewer than three bytes follow it.
                if ((ch & 0xf8) == 0xf0 && len - i >= 4) {
                    i += 3; // skip following 3 bytes
                } else {
                    result.add(ch);
                }
            }
            byte[] arrayBuff = new byte[result.size()];
            for (int i = 0; i < arrayBuff.length; i++) {
                arrayBuff[i] = result.get(i);
            }
            // The kept bytes are decoded with the charset named by decrypt2. An exception logs the
            // error and returns "", and signValues then hashes that empty text.
            return new String(arrayBuff, StringDecryptor.decrypt2(new byte[]{}, 86));
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 242), message, e);
            return "";
        }
    }
}
