/*
 * Converts between JSON text and plain Java structures, catching failures inside. parseJsonToMap
 * walks nested arrays and objects recursively into HashMaps under a depth budget.
 * toJsonArrayString serialises a list of AdStatsInfo through each item's toJson.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdStatsInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Does nothing when jsonObject is null and ignores any exception from put.
     */
    public static void putStringQuietly(JSONObject jsonObject, String name, String str) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(name, str);
        } catch (Exception e) {
        }
    }


    /***
     * json转map
     * @param json
     * @param layerFlag 递归标记
     * @return
     */

    public static Map<String, Object> parseJsonToMap(String json, int layerFlag) {
        Map<String, Object> map = new HashMap();
        // layerFlag is a depth budget that drops by one per nesting level. With layerFlag 1,
        // {"a":{"b":1}} maps a to an empty map, because the nested call receives 0.
        if (layerFlag <= 0 || TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            String str = json.trim();
            // A whitespace-only string passes isEmpty but trims to empty, so charAt throws and the
            // catch below returns null.
            if (str.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object json_array_in = jsonArray.get(i);

                    if (json_array_in instanceof JSONArray || json_array_in instanceof JSONObject) {
                        map.put(String.valueOf(i), parseJsonToMap(json_array_in.toString().trim(), layerFlag - 1));
                    } else {
                        // Arrays become maps keyed by the index strings "0", "1" and so on; scalar
                        // array elements are not trimmed, unlike object values below.
                        map.put(String.valueOf(i), jsonArray.getString(i));
                    }
                }
            } else if (str.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(str);
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object object = jsonObject.get(key);
                    if (object instanceof JSONArray || object instanceof JSONObject) {
                        map.put(key, parseJsonToMap(object.toString().trim(), layerFlag - 1));
                    } else {
                        map.put(key, object.toString().trim());
                    }
                }
            } else {
                LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 132), StringDecryptor.decrypt2(new byte[]{}, 189));
            }
        } catch (Exception e) {
            LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 110), StringDecoderB.decode(new byte[]{}, 81), e);
            // Returns null rather than an empty map on a parse error; in a nested call, that null
            // is stored as the value.
            return null;
        }
        return map;
    }


    public static String toJsonArrayString(List<AdStatsInfo> adStatsInfos) {
        if (adStatsInfos != null) {
            try {
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < adStatsInfos.size(); i++) {
                    // A null element makes the toJson call throw, and the catch then returns an
                    // empty string for the whole list.
                    jsonArray.put(i, adStatsInfos.get(i).toJson());
                }
                return jsonArray.toString();
            } catch (Exception e) {
            }
        }
        return "";
    }

}
