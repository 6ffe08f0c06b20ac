/*
 * Parses a JSON text into up to ten ad configuration items, grouped as backup, splash, native and
 * feed sources. Each group and each entry inside it is optional. A missing one leaves its field
 * null, so callers must null-check every field. Each item keeps only a title and a description
 * string, read from its own JSON object.
 */
package com.evdeto.ad.view;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

public class AdSourceConfig {

    public AdConfigItem backupPrimary;
    public AdConfigItem backupSecondary;
    public AdConfigItem backupThird;
    public AdConfigItem backupExtra;
    public AdConfigItem splashPrimary;
    public AdConfigItem nativePrimary;
    public AdConfigItem nativeBackup;
    public AdConfigItem feedPrimary;
    public AdConfigItem feedBackup;
    public AdConfigItem feedExtra;

    /**
     * jsonStr must hold a JSON object. If parsing fails or any later step throws, the exception is
     * caught and ignored, so the fields set before the failure keep their values and the rest stay
     * null. Example: a root with only the splash group present sets splashPrimary and leaves the
     * other nine fields null.
     */
    public AdSourceConfig(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            // optJSONObject yields null when a key is missing or its value is not an object, so an
            // absent group is skipped instead of throwing.
            JSONObject backupGroup = root.optJSONObject(StringDecryptor.decode(new byte[]{}, 11));
            JSONObject splashGroup = root.optJSONObject(StringDecryptor.decode(new byte[]{}, 52));
            JSONObject nativeGroup = root.optJSONObject(StringDecryptor.decode(new byte[]{}, 248));
            JSONObject feedGroup = root.optJSONObject(StringDecryptor.decode(new byte[]{}, 33));

            // Entries in a group are read independently, so one missing entry does not stop the
            // next one from being read.
            if (backupGroup != null) {
                JSONObject primaryObj = backupGroup.optJSONObject(StringDecoderB.decode(new byte[]{}, 162));
                if (primaryObj != null) {
                    backupPrimary = new AdConfigItem(primaryObj);
                }
                JSONObject secondaryObj = backupGroup.optJSONObject(StringDecryptor.decode(new byte[]{}, 129));
                if (secondaryObj != null) {
                    backupSecondary = new AdConfigItem(secondaryObj);
                }
                JSONObject thirdObj = backupGroup.optJSONObject(StringDecryptor.decode(new byte[]{}, 25));
                if (thirdObj != null) {
                    backupThird = new AdConfigItem(thirdObj);
                }
                JSONObject extraObj = backupGroup.optJSONObject(StringDecoderB.decode(new byte[]{}, 75));
                if (extraObj != null) {
                    backupExtra = new AdConfigItem(extraObj);
                }
            }

            // The splash group has a single entry, so splashPrimary is the only field it can set.
            if (splashGroup != null) {
                JSONObject splashObj = splashGroup.optJSONObject(StringDecoderB.decode(new byte[]{}, 86));
                if (splashObj != null) {
                    splashPrimary = new AdConfigItem(splashObj);
                }
            }

            if (nativeGroup != null) {
                JSONObject primaryObj = nativeGroup.optJSONObject(StringDecoderB.decode(new byte[]{}, 71));
                if (primaryObj != null) {
                    nativePrimary = new AdConfigItem(primaryObj);
                }
                JSONObject backupObj = nativeGroup.optJSONObject(StringDecryptor.decode(new byte[]{}, 142));
                if (backupObj != null) {
                    nativeBackup = new AdConfigItem(backupObj);
                }
            }

            // Same pattern as the backup group, with three optional entries mapped to feedPrimary,
            // feedBackup and feedExtra.
            if (feedGroup != null) {
                JSONObject primaryObj = feedGroup.optJSONObject(StringDecoderB.decode(new byte[]{}, 51));
                if (primaryObj != null) {
                    feedPrimary = new AdConfigItem(primaryObj);
                }
                JSONObject backupObj = feedGroup.optJSONObject(StringDecoderB.decode(new byte[]{}, 174));
                if (backupObj != null) {
                    feedBackup = new AdConfigItem(backupObj);
                }
                JSONObject extraObj = feedGroup.optJSONObject(StringDecryptor.decode(new byte[]{}, 75));
                if (extraObj != null) {
                    feedExtra = new AdConfigItem(extraObj);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Inner non-static class, so each item belongs to the AdSourceConfig that creates it. Title
     * and description start empty. They stay empty when config is null, and also when a key is
     * absent, because optString returns an empty string in that case.
     */
    public class AdConfigItem {
        public String title = "";
        public String description = "";
        public AdConfigItem(JSONObject config) {
            if (config != null) {
                title = config.optString(StringDecoderB.decode(new byte[]{}, 155));
                description = config.optString(StringDecryptor.decode(new byte[]{}, 89));
            }
        }
    }
}
