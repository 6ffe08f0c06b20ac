/*
 * Holds one plugin's metadata and converts it to and from a JSON string. Instances are ordered by
 * versionCode. toJson returns an empty string and fromJson returns null when anything throws, so
 * callers must test for those values.
 */
package com.vivo.unionsdk.update;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

public class PluginInfo implements Comparable<PluginInfo>{
    public String name;
    public int versionCode;
    public int status;
    public String downloadUrl;
    public String packageName;
    public int size;
    public boolean forced;

    @Override
    public int compareTo(PluginInfo o) {
        // A null argument ranks below any instance, so this object compares as greater.
        if (o == null) {
            return 1;
        }

        // Ordering comes from the difference of version codes: version 7 against 3 gives 4, so
        // this sorts after the other.
        return this.versionCode - o.versionCode;
    }

    public static String toJson(PluginInfo pluginInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoderB.decode(new byte[]{},80),pluginInfo.name);
            jsonObject.put(StringDecoderB.decode(new byte[]{},12),pluginInfo.versionCode);
            jsonObject.put(StringDecryptor.decrypt2(new byte[]{},33),pluginInfo.status);
            jsonObject.put(StringDecoderB.decode(new byte[]{},103),pluginInfo.downloadUrl);
            jsonObject.put(StringDecryptor.decrypt2(new byte[]{},84),pluginInfo.packageName);
            jsonObject.put(StringDecoderB.decode(new byte[]{},223),pluginInfo.size);
            jsonObject.put(StringDecoderB.decode(new byte[]{},193),pluginInfo.forced);
            return jsonObject.toString();
        } catch (Exception e) {

        }
        // Reached only when building the JSON threw, and the empty string then stands for failure.
        return "";
    }

    public static PluginInfo fromJson(String json) {
        try {
            PluginInfo pluginInfo = new PluginInfo();
            JSONObject jsonObject = new JSONObject(json);
            // Every key is required. One missing or mistyped value makes a getter throw, and the
            // whole result becomes null rather than a partly filled object.
            pluginInfo.name = jsonObject.getString(StringDecoderB.decode(new byte[]{},136));
            pluginInfo.versionCode = jsonObject.getInt(StringDecoderB.decode(new byte[]{},106));
            pluginInfo.status = jsonObject.getInt(StringDecoderB.decode(new byte[]{},66));
            pluginInfo.downloadUrl = jsonObject.getString(StringDecoderB.decode(new byte[]{},37));
            pluginInfo.packageName = jsonObject.getString(StringDecoderB.decode(new byte[]{},141));
            pluginInfo.size = jsonObject.getInt(StringDecryptor.decrypt2(new byte[]{},9));
            pluginInfo.forced = jsonObject.getBoolean(StringDecryptor.decrypt2(new byte[]{},2));
            return pluginInfo;
        } catch (Exception e) {

        }

        return null;
    }

    @Override
    public String toString() {
        // Wraps the toJson output in a fixed prefix and suffix, so if toJson fails only the
        // wrappers remain.
        return StringDecryptor.decrypt2(new byte[]{},14)
                + toJson(this)
                + StringDecoderB.decode(new byte[]{},23);
    }
}
