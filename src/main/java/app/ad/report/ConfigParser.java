/*
 * Builds a ConfigEntry from one JSON object and returns null when either of its two required
 * string fields is empty. An optional array fills items and three more strings are copied. An
 * empty type falls back to one of two labels, chosen by ResponseParser.isValidEntry. The entry is
 * logged before it is returned.
 */
package app.ad.report;

import android.text.TextUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import app.config.ConfigEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParser {
    public static ConfigEntry parseConfig(final JSONObject jsonObject) {
        ConfigEntry configEntry = new ConfigEntry();
        configEntry.key = jsonObject.optString(StringDecoderB.decode(new byte[]{}, 43));
        configEntry.value = jsonObject.optString(StringDecryptor.decrypt2(new byte[]{}, 211));
        // optString yields an empty string for a missing key, so an absent field and an empty
        // field are both rejected here.
        if (TextUtils.isEmpty(configEntry.key) || TextUtils.isEmpty(configEntry.value)) {
            return null;
        }
        String[] values;
        JSONArray optJSONArray = jsonObject.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 153));
        // A missing or empty array leaves items untouched; each element is read with optString, so
        // non-string values become their string form.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            values = new String[optJSONArray.length()];
            for (int i = 0, length = optJSONArray.length(); i < length; i++) {
                values[i] = optJSONArray.optString(i);
            }
            configEntry.items = values;
        }

        configEntry.extra = jsonObject.optString(StringDecryptor.decrypt2(new byte[]{}, 159));
        configEntry.detail = jsonObject.optString(StringDecoderB.decode(new byte[]{}, 178));
        configEntry.type = jsonObject.optString(StringDecryptor.decrypt2(new byte[]{}, 4));
        if (TextUtils.isEmpty(configEntry.type)) {
            configEntry.type = app.ad.report.ResponseParser.isValidEntry(jsonObject) ? StringDecoderB.decode(new byte[]{}, 255) : StringDecryptor.decrypt2(new byte[]{}, 101);
        }

        Logger.logWarning(StringDecoderB.decode(new byte[]{}, 39), StringDecoderB.decode(new byte[]{}, 124) + configEntry.toString());
        return configEntry;
    }
}
