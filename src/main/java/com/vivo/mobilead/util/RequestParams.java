/*
 * Builds string maps of request parameters whose keys come from `StringDecoderB` and
 * `StringDecryptor`. `buildAdParams` gathers ad fields, two ages in milliseconds and an optional
 * Base64 extra. It then merges in `buildBaseParams`, so base keys override equal keys set earlier,
 * and finally adds one fixed entry.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.constants.AdConstants;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class RequestParams {

    /**
     * Holds two entries, with `useProtocol` written as a decimal string.
     */
    public static Map<String, String> buildBaseParams(String videoConfigType, int useProtocol) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderB.decode(new byte[]{}, 40), videoConfigType);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 170), String.valueOf(useProtocol));

        return map;
    }


    /**
     * Adds to the given map and returns it, or creates one when null. Doubles are converted by
     * string concatenation, so 116.4 becomes "116.4".
     */
    public static Map<String, String> buildLocationParams(double longitude, double latitude, double altitude, String address, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StringDecoderB.decode(new byte[]{}, 84), altitude + "");
        map.put(StringDecryptor.decrypt2(new byte[]{}, 126), longitude + "");
        map.put(StringDecryptor.decrypt2(new byte[]{}, 166), latitude + "");

        if(!TextUtils.isEmpty(address)) {
            // Flag 2 is `Base64.NO_WRAP`, so the address is encoded on one line without line
            // breaks. A null or empty address adds no entry.
            String encodeAddress = Base64.encodeToString(address.getBytes(), 2);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 111), encodeAddress);
        }

        return map;
    }

    public static Map<String, String> buildAdParams(AdInfo adInfo, int requestCount, int userGranted, String videoConfigType, int useProtocol, String extraInfo, boolean isPlugIn) {
        Map<String, String> map = new HashMap<>();

        map.put(StringDecoderB.decode(new byte[]{}, 82), adInfo.getPlatformName());
        map.put(StringDecoderB.decode(new byte[]{}, 144), adInfo.getLandingUrl());
        map.put(StringDecoderB.decode(new byte[]{}, 173), String.valueOf(userGranted));
        map.put(StringDecoderB.decode(new byte[]{}, 195), adInfo.getTitle());
        map.put(StringDecryptor.decrypt2(new byte[]{}, 117), String.valueOf(adInfo.getHeight()));

        // The end page's package takes precedence over the deep link's. If neither exists, no
        // package entry is added.
        if (adInfo.getEndPageInfo() != null) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 177), adInfo.getEndPageInfo().getPackageName());
        } else if (adInfo.getDeepLinkInfo() != null) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 43), adInfo.getDeepLinkInfo().getPackageName());
        }

        // A missing source config is sent as status -1.
        int status = adInfo.getSourceConfig() == null ? -1: adInfo.getSourceConfig().getStatus();
        map.put(StringDecoderB.decode(new byte[]{}, 201), String.valueOf(status));
        map.put(StringDecoderB.decode(new byte[]{}, 249), String.valueOf(AdConstants.AdSource.DEFAULT));

        map.put(StringDecoderB.decode(new byte[]{}, 226), "1");
        // Uses the same key as the line above, so the entry ends up holding `requestCount`.
        map.put(StringDecoderB.decode(new byte[]{}, 226), String.valueOf(requestCount));

        // Rank is sent only when the ad is not from a plug-in.
        if (!isPlugIn) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 60), String.valueOf(adInfo.getRank()));
        }
        long mls = System.currentTimeMillis();
        // Both ages use the same `mls`. An ad loaded at 1000 with `mls` at 4000 gives "3000".
        map.put(StringDecryptor.decrypt2(new byte[]{}, 250), String.valueOf(mls - AdReportHelper2.parseTimestamp(adInfo.getConfigKey())));
        map.put(StringDecryptor.decrypt2(new byte[]{}, 225), String.valueOf(mls - adInfo.getLoadTime()));

        if (!TextUtils.isEmpty(extraInfo)) {
            String encodeAddress = Base64.encodeToString(extraInfo.getBytes(), 2);
            map.put(StringDecoderB.decode(new byte[]{}, 50), encodeAddress);
        }

        // Merged after the ad fields, so a base key overwrites any earlier entry with the same
        // key.
        map.putAll(buildBaseParams(videoConfigType, useProtocol));

        map.put(StringDecoderB.decode(new byte[]{}, 176), StringDecryptor.decrypt2(new byte[]{}, 153));

        return map;
    }
}
